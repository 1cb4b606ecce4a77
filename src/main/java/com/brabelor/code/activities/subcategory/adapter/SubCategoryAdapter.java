/*
 * Fills each grid cell with a sub category's thumbnail, title and a "new" badge, and passes taps
 * back to the owning activity. onBindViewHolder loads the thumbnail through Picasso; the callback
 * hides the shimmer when the load succeeds and shows the title when it fails. Entries with no
 * image link get the launcher icon and a visible title instead. Each ViewHolder registers itself
 * as its cell's click listener and passes the adapter position to SubCategoryActivity, so the
 * context given to the constructor must be that activity.
 */
package com.brabelor.code.activities.subcategory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.code.activities.subcategory.activity.SubCategoryActivity;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    public Context mContext;
    /**
     * The same list object the activity passes in, so the adapter sees whatever the activity keeps
     * in it.
     */
    public ArrayList<CategoryModelClass> alCat;

    public SubCategoryAdapter(Context mContext, ArrayList<CategoryModelClass> alCat) {
        this.mContext = mContext;
        this.alCat = alCat;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero items.
        if (alCat != null) {
            return alCat.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int iPosition) {
        return super.getItemId(iPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        String strImgUrl = alCat.get(position).getStrTLink();
        // Default placeholder; ic_placeholder replaces it only when AppConstants.HOME_LIST is 1.
        int iPlaceholderId = R.mipmap.ic_launcher;
        // A null link and an empty link both take the else branch, so a link of "" shows the
        // launcher icon together with the title.
        if (strImgUrl != null && !strImgUrl.equalsIgnoreCase("")) {
            if (AppConstants.HOME_LIST == 1)
                iPlaceholderId = R.drawable.ic_placeholder;
            Picasso.with(mContext).load(strImgUrl).placeholder(iPlaceholderId).into(viewHolder.ivThumb, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.shimmerFrameLayout.stopShimmer();
                    viewHolder.shimmerFrameLayout.setVisibility(View.GONE);
                    // When CAT_NAME is 0, the title is hidden once the image has loaded.
                    if (AppConstants.CAT_NAME == 0)
                        viewHolder.tvTitle.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // A failed load leaves the placeholder in place and makes the title visible,
                    // so the cell can still be read.
                    viewHolder.tvTitle.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // A recycled holder may still be loading the image of the item it showed before.
            Picasso.with(mContext).cancelRequest(viewHolder.ivThumb);
            viewHolder.ivThumb.setVisibility(View.VISIBLE);
            viewHolder.ivThumb.setImageResource(R.mipmap.ic_launcher);
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTitle.setText(alCat.get(position).getTitle());
        // The badge shows only when the value equals "true" in any letter case; null or any other
        // text hides it, which also resets a recycled cell.
        if (alCat.get(position).getStrNew() != null){
            if (alCat.get(position).getStrNew().equalsIgnoreCase("true")){
                viewHolder.ivNew.setVisibility(View.VISIBLE);
            }else viewHolder.ivNew.setVisibility(View.GONE);
        }else viewHolder.ivNew.setVisibility(View.GONE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivThumb, ivNew;
        public TextView tvTitle;
        public ShimmerFrameLayout shimmerFrameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.item_home_iv_thumb);
            ivNew = itemView.findViewById(R.id.item_home_iv_new);
            tvTitle = itemView.findViewById(R.id.item_home_tv_title);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
            // The shimmer starts once per holder, when it is created; only a successful image load
            // stops it.
            shimmerFrameLayout.startShimmer();
            itemView.setOnClickListener(this);
        }

        /**
         * The cast requires mContext to be a SubCategoryActivity; the position passed is the one
         * shared by the activity's and the presenter's lists.
         */
        @Override
        public void onClick(View view) {
            ((SubCategoryActivity) mContext).onSubCategoryClicked(getAdapterPosition());
        }

    }
}

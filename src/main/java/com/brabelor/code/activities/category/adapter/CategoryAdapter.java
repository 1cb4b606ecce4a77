/*
 * Binds the category list into grid cells, each showing a thumbnail, a title and a new badge. Each
 * holder starts a shimmer when it is created. Binding loads the thumbnail with Picasso, and its
 * callback stops the shimmer on success or reveals the title on failure. Cell taps are sent back
 * to the hosting CategoryActivity with the tapped position, so the context passed in must be that
 * activity.
 */
package com.brabelor.code.activities.category.adapter;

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
import com.brabelor.code.activities.category.activity.CategoryActivity;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

/**
 *
 * Adapter class to handle selection of category  in terms of recycler view
 *
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Held by reference; the activity refills this same list before building the adapter.
     */
    public ArrayList<CategoryModelClass> alCat;

    /**
     * Constructor for initialization for Context and List of Category data
     */
    public CategoryAdapter(Context context, ArrayList<CategoryModelClass> arrayList) {
        mContext = context;
        alCat = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied to the
        // cell.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String strImgUrl = alCat.get(position).getStrTLink();
        // The launcher icon is the default placeholder; a one-column grid uses ic_placeholder
        // instead.
        int iPlaceholderId = R.mipmap.ic_launcher;

        if (strImgUrl != null && !strImgUrl.equalsIgnoreCase("")) {
            if (AppConstants.HOME_LIST == 1)
                iPlaceholderId = R.drawable.ic_placeholder;

            Picasso.with(mContext)//load image using picasso
                    .load(strImgUrl).placeholder(iPlaceholderId)
                    .into(holder.ivThumb, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.shimmerFrameLayout.stopShimmer();
                            holder.shimmerFrameLayout.setVisibility(View.GONE);
                            // With CAT_NAME 0 the title is hidden once the image loads, so only
                            // the picture shows.
                            if (AppConstants.CAT_NAME == 0)
                                holder.tvTitle.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.tvTitle.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // With no URL the launcher icon stands in for the thumbnail and the title is always
            // shown.
            holder.ivThumb.setVisibility(View.VISIBLE);
            holder.ivThumb.setImageResource(R.mipmap.ic_launcher);
            holder.tvTitle.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(alCat.get(position).getTitle());//set category title

        // The badge shows only for "true" in any letter case; null or any other value hides it,
        // which also resets a reused holder.
        if (alCat.get(position).getStrNew() != null) {
            if (alCat.get(position).getStrNew().equalsIgnoreCase("true"))//set new category image if added in list
                holder.ivNew.setVisibility(View.VISIBLE);
            else
                holder.ivNew.setVisibility(View.GONE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than failing.
        return alCat != null ? alCat.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for that same position
        // and keeps the shimmer state it was created with.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Holder class for CategoryAdapter
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivThumb;
        public ImageView ivNew;
        public TextView tvTitle;
        public ShimmerFrameLayout shimmerFrameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             /* Get the views */
            ivThumb = itemView.findViewById(R.id.item_home_iv_thumb);
            ivNew = itemView.findViewById(R.id.item_home_iv_new);
            tvTitle = itemView.findViewById(R.id.item_home_tv_title);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
            //Start Shimmer layout animation on viewholder initialization
            shimmerFrameLayout.startShimmer();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((CategoryActivity) mContext).onCategoryClicked(getAdapterPosition());
        }
    }
}

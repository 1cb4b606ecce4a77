/*
 * Binds category entries into grid cells of the item_home layout, loading each thumbnail with
 * Picasso behind a shimmer effect and falling back to the title text when there is no link or the
 * load fails. A "new" badge is shown when the entry's new flag reads "true" in any case. Taps are
 * passed by adapter position to the hosting CategorySearchActivity, which looks the category up in
 * its own shown list.
 */
package com.brabelor.code.activities.categorysearch.adapter;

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
import com.brabelor.code.activities.categorysearch.activity.CategorySearchActivity;
import com.brabelor.mvp.constants.AppConstants;

import java.util.ArrayList;

public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.ViewHolder> {

    /**
     * The list object the caller passed in, read directly on every bind; the activity passes its
     * mShownCategories.
     */
    public ArrayList<CategoryModelClass> alCat;
    /**
     * Must be a CategorySearchActivity, because ViewHolder.onClick casts it to one.
     */
    public Context mContext;

    public CategorySearchAdapter(Context mContext, ArrayList<CategoryModelClass> alCat) {
        this.mContext = mContext;
        this.alCat = alCat;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return alCat != null ? alCat.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns the base class default, which is NO_ID since stable ids are not enabled.
        return super.getItemId(position);
    }

    /**
     * Bind the data
     *
     * @param holder Item's ViewHolder
     * @param position Item's Position
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String url = alCat.get(position).getStrTLink();
        // A null or empty link skips loading entirely and shows the title instead.
        if (url != null && !url.equalsIgnoreCase("")) {
            // HOME_LIST is also the activity's grid span count; with 1 column the dedicated
            // placeholder is used, otherwise the launcher icon.
            int placeHolderImage = (AppConstants.HOME_LIST == 1) ? R.drawable.ic_placeholder : R.mipmap.ic_launcher;
            Picasso.with(mContext).load(url).placeholder(placeHolderImage).into(holder.ivThumb, new Callback() {
                @Override
                public void onSuccess() {
                    holder.shimmerFrameLayout.stopShimmer();
                    holder.shimmerFrameLayout.setVisibility(View.GONE);
                    // Once the image is loaded, the title is hidden only when CAT_NAME is 0;
                    // otherwise it stays over or under the image.
                    if (AppConstants.CAT_NAME == 0) {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                    holder.ivThumb.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    // On a failed load the title is made visible; the shimmer and thumbnail are
                    // left as they were.
                    holder.tvTitle.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // A recycled holder may still be loading the image of the item it showed before.
            Picasso.with(mContext).cancelRequest(holder.ivThumb);
            holder.ivThumb.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
        }
        // The title is set on every bind, even when it will be hidden, so a recycled cell that
        // falls back to text shows the right name.
        holder.tvTitle.setText(alCat.get(position).getTitle());

        // Every branch sets the badge visibility explicitly, so a recycled holder never keeps the
        // badge of its previous item; null or any value other than "true" hides it.
        if (alCat.get(position).getStrNew() != null) {
            if (alCat.get(position).getStrNew().equalsIgnoreCase("true")) {
                holder.ivNew.setVisibility(View.VISIBLE);
            } else {
                holder.ivNew.setVisibility(View.GONE);
            }
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Non-static inner class so onClick can reach the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivThumb, ivNew;
        public TextView tvTitle;
        public ShimmerFrameLayout shimmerFrameLayout;

        public ViewHolder(View item) {
            super(item);
            ivThumb = item.findViewById(R.id.item_home_iv_thumb);
            ivNew = item.findViewById(R.id.item_home_iv_new);
            tvTitle = item.findViewById(R.id.item_home_tv_title);
            shimmerFrameLayout = item.findViewById(R.id.shimmer_view_container);
            // The shimmer starts once, when the holder is created, not on each bind; only a
            // successful image load stops it.
            shimmerFrameLayout.startShimmer();
            item.setOnClickListener(this);
        }

        /**
         * getAdapterPosition is the position in the current, possibly filtered, list, and
         * NO_POSITION while the list is being replaced, when the tap is ignored.
         */
        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                ((CategorySearchActivity) mContext).onCategoryClicked(getAdapterPosition());
        }
    }
}

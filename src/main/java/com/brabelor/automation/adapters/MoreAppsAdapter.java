/*
 * RecyclerView adapter that shows one thumbnail per MoreAppsCls entry and forwards taps to the
 * hosting activity. The row layout, the thumbnail view id and the fallback icon all come from the
 * BaseEntity, so the adapter serves whatever layout is configured there. Thumbnails load through
 * Picasso from each entry's link, with the app icon as both placeholder and error image. A click
 * passes the entry's app link to BaseActivity.moreAppsItemClicked.
 */
package com.brabelor.automation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.entities.network.MoreAppsCls;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
    public final BaseEntity mBaseEnt;
    public Context mContext;
    public ArrayList<MoreAppsCls> alMoreApps;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppsCls> alMoreApps, BaseEntity mBaseEnt) {
        this.mContext = context;
        this.alMoreApps = alMoreApps;
        this.mBaseEnt = mBaseEnt;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return alMoreApps != null ? alMoreApps.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null or empty link loads the app icon resource instead, so every row still shows an
        // image.
        if (alMoreApps.get(position).getStrTLink() != null && !alMoreApps.get(position).getStrTLink().equalsIgnoreCase("")) {
            Picasso.with(mContext).load(alMoreApps.get(position).getStrTLink()).error(mBaseEnt.iAppIcon).placeholder(mBaseEnt.iAppIcon).into(holder.ivThumb);
        } else {
            Picasso.with(mContext).load(mBaseEnt.iAppIcon).error(mBaseEnt.iAppIcon).placeholder(mBaseEnt.iAppIcon).into(holder.ivThumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(mBaseEnt.iMoreAppsListLayout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivThumb;

        public ViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(mBaseEnt.iThumbMoreApp);
            view.setOnClickListener(this);
        }

        /**
         * The context must be a BaseActivity; getAdapterPosition gives the row's current index at
         * the moment of the click.
         */
        @Override
        public void onClick(View view) {
            ((BaseActivity) mContext).moreAppsItemClicked(alMoreApps.get(getAdapterPosition()).getStrAppLink());
        }
    }
}

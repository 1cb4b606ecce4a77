/*
 * Pager adapter that shows one zoomable image per list entry, loading each image from a local file
 * path. Each page is an inflated layout that also serves as the page key. So isViewFromObject
 * compares by identity, and destroyItem removes that same view from the container.
 */
package com.brabelor.automation.activities.photoactivity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.brabelor.automation.activities.photoactivity.entity.PhotoEntity;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.views.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<WallpapersCls> wallpapersDownloadedList;
    public PhotoEntity photoEntity;

    public PhotoViewAdapter(Context context, ArrayList<WallpapersCls> downloadedList, PhotoEntity photoEntity) {
        this.context = context;
        this.wallpapersDownloadedList = downloadedList;
        this.photoEntity = photoEntity;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per entry. An empty list gives a pager with no pages.
        return wallpapersDownloadedList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflate view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        View itemView = inflater.inflate(photoEntity.iPhotoItemPagerLayout, container, false);
        final TouchImageView touchImageView = itemView.findViewById(photoEntity.iPhotoThumb);
        // Limits pinch zoom to four times the fitted size.
        touchImageView.setMaxZoom(4f);

        // strWLink holds a local file path here, because PhotoPresenter writes the downloaded
        // file's path into it. That is why the image loads through a File rather than a URL.
        String imgUrl = wallpapersDownloadedList.get(position).getStrWLink();
        Picasso.with(context)
                .load(new File(imgUrl))
                .into(touchImageView);
        (container).addView(itemView);

        // The returned view is the key that ViewPager later passes back to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

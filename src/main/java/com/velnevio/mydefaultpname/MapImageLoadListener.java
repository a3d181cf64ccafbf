/*
 * Swaps the map activity between its progress bar and its map image around a load. The image is
 * hidden and progress shown at start, then the reverse happens on completion or on any failure,
 * with no retry. On success the view gets a PhotoViewAttacher stored in its tag.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.PhotoLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class MapImageLoadListener implements PhotoLoadingListener {

    final MapTraverseActivity activity;
    MapImageLoadListener(MapTraverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.mapImage.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView) view).setTag(new PhotoViewAttacher((ImageView)view));
        activity.mapImage.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.mapImage.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}

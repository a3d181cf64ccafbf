/*
 * Tracks progress of a batch image download for an ImageDownloaderActivity and shares that
 * activity's loadedCount counter. Each failed or completed load either ends the activity, when the
 * count already equals the expected total, or increments the count. Successful loads also update
 * the activity's image views, its preview and its progress text.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.images.ImageErrorLogger;
import com.velnevio.mydefaultpname.images.PhotoLoadingListener;
import com.velnevio.tsmb17.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageDownloaderListener implements PhotoLoadingListener {

    /**
     * Total number of images in the batch; it is compared with the activity's loadedCount before
     * each increment.
     */
    final int expectedCount;

    final ImageDownloaderActivity activity;

    ImageDownloaderListener(ImageDownloaderActivity imageDownloaderActivity, int count) {
        this.activity = imageDownloaderActivity;
        this.expectedCount = count;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageErrorLogger.logFailure(imageUri);
        // Failures count toward progress too: with expectedCount 5 and loadedCount 5 the activity
        // shows its completion toast and closes, otherwise the count just goes up by one.
        if (activity.loadedCount.get() == expectedCount) {
            Toast.makeText(activity, activity.getCompletionMessage(), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            activity.loadedCount.incrementAndGet();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Don't update anything if we're already transitioning out of this
        // page.
        if (activity.transitioning) {
            return;
        }

        ImageDownloaderActivity.markImageLoaded(activity);
        ImageDownloaderActivity.updateImageViews(activity);
        activity.previewImage.setImageBitmap(loadedImage);

        if (activity.loadedCount.get() == expectedCount) {
            Toast.makeText(activity, activity.getCompletionMessage(), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        // Type 2 uses the poster wording and any other type uses the slide wording; with
        // loadedCount 2 and expectedCount 5, the count becomes 3 and 3 and 5 are passed as the
        // format arguments.
        if (activity.downloadType == 2) {
            activity.progressText
                    .setText(activity.getResources()
                            .getString(
                                    R.string.poster_increment,
                                    activity.loadedCount.incrementAndGet(),
                                    expectedCount));
        } else {
            activity.progressText.setText(activity.getResources().getString(
                    R.string.slide_increment,
                    activity.loadedCount.incrementAndGet(), expectedCount));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Told of the progress of one image load.
 */
public interface PhotoLoadingListener extends ImageLoadingListener {
}

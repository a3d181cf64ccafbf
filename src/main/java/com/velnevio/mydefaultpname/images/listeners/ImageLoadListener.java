package com.velnevio.mydefaultpname.images.listeners;

import com.velnevio.mydefaultpname.images.PhotoLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A listener that needs nothing of the load.
 */
public class ImageLoadListener extends SimpleImageLoadingListener implements PhotoLoadingListener {
}

package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.cache.CachedSupplier;
import com.velnevio.mydefaultpname.images.ImageLoader;

/**
 * The image of a list row: the presentation's thumbnail, or for a session row the first
 * thumbnail of the session's presentations.
 */
public class PresentationImageProvider {

	private final CachedSupplier<PresentationData> presentations;

	public PresentationImageProvider(ImageLoader imageLoader, CachedSupplier<PresentationData> presentations) {
		this.presentations = presentations;
	}

	/**
	 * @return the image's URL, or null
	 */
	public String getImageUrl(PresentationData item) {
		if (item.getId() != null) {
			return item.getThumbnailUrl();
		}
		for (PresentationData presentation : presentations.get()) {
			if (item.getSessionID().equals(presentation.getSessionID()) && EventUtils.hasText(presentation.getThumbnailUrl())) {
				return presentation.getThumbnailUrl();
			}
		}
		return null;
	}
}

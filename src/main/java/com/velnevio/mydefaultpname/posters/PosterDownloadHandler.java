package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.cache.CachedSupplier;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.tsmb17.R;

import java.util.ArrayList;

/**
 * The download button of a poster row: shown for a poster with a file, dimmed once the file is on
 * the device; a tap downloads the files of the event's posters that are not on the device yet.
 */
public class PosterDownloadHandler implements RecyclerHeader<PosterData, View> {

	private final CachedSupplier<PosterData> posters;

	/**
	 * @param posters the event's posters with a file (the downloads load them with its image loader)
	 */
	public PosterDownloadHandler(ImageLoader imageLoader, CachedSupplier<PosterData> posters) {
		this.posters = posters;
	}

	@Override
	public void bind(View row, PosterData poster) {
		View button = row.findViewById(R.id.row_download_iv);
		if (!poster.hasPosterFile()) {
			button.setVisibility(View.GONE);
			return;
		}
		final AccountDetails account = EventScribeApplication.getAccountDetails();
		button.setVisibility(View.VISIBLE);
		button.setAlpha(poster.posterDownloaded(account, account.getPosterQuality()) ? 0.3f : 1f);
		button.setOnClickListener(v -> {
			ArrayList<String> urls = new ArrayList<>();
			for (PosterData item : posters.get()) {
				if (!item.posterDownloaded(account, account.getPosterQuality())) {
					urls.add(item.getPosterUrl(account.getPosterQuality()));
				}
			}
			if (!urls.isEmpty()) {
				v.getContext().startActivity(ImageDownloaderActivity.createIntent(v.getContext(), 2, urls));
			}
		});
	}
}

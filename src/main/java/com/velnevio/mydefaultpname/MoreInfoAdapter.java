/*
 * Adapts a list of MoreInfoItem wrappers into collapsible rows, each with a colored title bar, a
 * tinted arrow and a WebView body. Items of the first element type toggle between collapsed and
 * expanded when their bar is tapped. The flag lives on the item rather than the row view, so it
 * survives view recycling, and notifyDataSetChanged re-runs getView to apply it.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.utils.ui.WebViewHelper;
import com.velnevio.tsmb17.R;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoAdapter  extends ArrayAdapter{
	
	private int appBGColor;
	private int appFontColor;
	private int barColor;
	private int fontColor;
	/**
	 * Backing list; getCount and getItem read it rather than the ArrayAdapter's own storage, which
	 * the constructor leaves empty.
	 */
	ArrayList<MoreInfoItem> items;
	
	public MoreInfoAdapter(Context context, int textViewResourceId, List infoItems, int appFontColor,
			int appBGColor, int barColor, int fontColor) {
		super(context, textViewResourceId);
		// The caller must pass an ArrayList; any other List type fails this cast with a
		// ClassCastException.
		this.items = (ArrayList<MoreInfoItem>) infoItems;
		this.appBGColor = appBGColor;
		this.appFontColor= appFontColor;
		this.barColor = barColor;
		this.fontColor = fontColor;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		 return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class MoreInfoItem {
		MoreInfoElement element;
		/**
		 * Collapsed by default; only the bar's click listener changes it.
		 */
		Boolean expanded = false;
		 
		public MoreInfoItem(MoreInfoElement infoItem) {
			this.element = infoItem;
		}
	}
	
	public class ViewHolder {
		public WebView body;
		public TextView title;
		public RelativeLayout colorBar;
		public ImageView arrow;
		public LinearLayout container;
    }
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.event_more_info_row,
					parent, false);
			
			holder = new ViewHolder();
			
			holder.body = (WebView) convertView.findViewById(R.id.bodyWebview);
			holder.title = (TextView) convertView.findViewById(R.id.moreInfoTitle);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_iv);
			holder.container = (LinearLayout) convertView.findViewById(R.id.webViewContainer);
			holder.colorBar = (RelativeLayout) convertView.findViewById(R.id.moreInfoColoredBar);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MoreInfoElement infoItem = this.items.get(position).element;
		
		// color bar
		holder.colorBar.setBackgroundColor(barColor);
		holder.title.setTextColor(fontColor);
		
		// Title
		holder.title.setText(infoItem.getTitle());
		// The arrow is tinted with the same font color as the title.
		ColorStateList colorList = ColorStateList.valueOf(fontColor);
		androidx.core.widget.ImageViewCompat.setImageTintList(holder.arrow, colorList);
		
		// Only the first element type expands; types 1 to 3 hide the body and arrow
		switch (infoItem.getInfoElementType().ordinal()) {
		case 0:
		
		if (this.items.get(position).expanded == false) {
			holder.container.setVisibility(View.GONE);
			holder.arrow.setRotation(0f);
		} else {
			holder.container.setVisibility(View.VISIBLE);
			holder.arrow.setRotation(90f);
		}
		holder.container.setBackgroundColor(appBGColor);
		// Colors go in as hex strings from Integer.toHexString, which keeps the alpha byte: opaque
		// white, -1, becomes ffffffff.
		WebViewHelper.loadBody(holder.body, infoItem.getText(),
				WebViewHelper.getHtmlStyle(), Integer.toHexString(appBGColor), Integer.toHexString(appFontColor));
		
		holder.arrow.setVisibility(View.VISIBLE);
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled bar toggles the item it now shows.
		holder.colorBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				items.get(position).expanded = ! items.get(position).expanded;
				notifyDataSetChanged();
			}
		});
			break;
		case 1:
		case 2:
		case 3:
			holder.container.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}
}

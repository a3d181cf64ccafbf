/*
 * Shows a searchable list of conference presentations, chosen and ordered by a sort mode and
 * filters read from the launching intent's bundle. onCreate parses that bundle into list
 * parameters, a sort string and a strict-sessions flag. When the session profile page is enabled
 * and the requested session exists, it also fills a session header with presenters, badges, custom
 * fields, track and room. loadItems queries the repository and sets listType as a side effect, and
 * onItemsLoaded reads listType and the loaded presentations to pick an adapter, so loadItems must
 * run first. A date footer, when supplied, returns the picked date to the caller instead of
 * refiltering here.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.tsmb17.R;
import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.favorites.FavoriteActions;
import com.velnevio.mydefaultpname.footer.FilterFooterBuilder;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.DisplayListener;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.menu.SecondaryMenuController;
import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.popups.PopupMessageEvent;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCollection;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDateComparator;
import com.velnevio.mydefaultpname.presentations.PresentationDayComparator;
import com.velnevio.mydefaultpname.presentations.PresentationDayDescComparator;
import com.velnevio.mydefaultpname.presentations.PresentationFilters;
import com.velnevio.mydefaultpname.presentations.PresentationListParams;
import com.velnevio.mydefaultpname.presentations.PresentationNumberComparator;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSessionComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSessionTimeComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationTimeComparator;
import com.velnevio.mydefaultpname.presentations.PresentationTitleComparator;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataManager;
import com.velnevio.mydefaultpname.presenters.PresenterGroup;
import com.velnevio.mydefaultpname.presenteradapters.PresentationAdapter;
import com.velnevio.mydefaultpname.presenteradapters.PresentationSearchListAdapter;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.mydefaultpname.sessions.SessionRepository;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.PosterNumberComparator;
import com.velnevio.mydefaultpname.utils.ui.WebViewHelper;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PresentationSearchActivity extends BaseEventActivity {
	
	/**
	 * Sort mode meaning no explicit ordering; loadItems applies the browse-by-title category
	 * filter only in this mode.
	 */
	public static final int DEFAULT_SORT = 0;
	
	/**
	 * Whichever adapter onItemsLoaded created; both click handlers read presentations back from
	 * it.
	 */
	ListAdapter listAdapter = null;
	/**
	 * Result of the last loadItems call, replaced by every branch and by each later filtering
	 * step.
	 */
	PresentationCollection presentations = null;
	/**
	 * Reset to true on every load and passed unchanged to either adapter.
	 */
	boolean filterEnabled = true;	
	
	int sortMode = DEFAULT_SORT;
	/**
	 * Display kind chosen by loadItems: -1 selects the search-list adapter, 2 also turns on the
	 * alphabet index, and any other value is handed to PresentationAdapter.
	 */
	int listType = 1;
	
	boolean showFavorites = true;
	boolean showBookmarks = true;	
	boolean showDates = true;
	
	private PresentationRepository presentationRepository = null;
	/**
	 * Taken from the "sortFilter" extra; holds words such as SORTBYTITLE, SORTBYDATE or
	 * SORTBYPRESNUM, or a numeric code in mode 17. Left empty, it allows the by-day sort at the
	 * end of loadItems.
	 */
	private String sortBy = "";
  /**
   * Passed to every session-based repository search.
   */
  private Boolean strictSessions = Boolean.FALSE;

	/**
	 * Bundle stored under the "bundle" key of the launching intent; loaded in onCreate before
	 * anything else reads it.
	 */
	private Bundle extras;

	private PresentationAdapter presentationAdapter;
	private PresentationSearchListAdapter searchListAdapter;
	
	/**
	 * True when the session header is shown; this hides search and filters and suppresses the date
	 * footer.
	 */
	private Boolean sessionProfileMode = Boolean.FALSE;

	private PresentationListParams listParams;

	RelativeLayout filterFooter = null;
	RadioGroup footerFilterGroup = null;
	/**
	 * Built in the constructor so it exists before onItemsLoaded attaches it to the footer.
	 */
	private RadioGroup.OnCheckedChangeListener footerFilterListener;

	public PresentationSearchActivity() {
		footerFilterListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// hands the position of the chosen date back to the caller
				int position = group.indexOfChild(PresentationSearchActivity.this
						.findViewById(group.getCheckedRadioButtonId()));
				// The result carries the chosen index under "DATE", the same key onItemsLoaded
				// reads to preselect a footer date.
				Intent result = new Intent();
				result.putExtra("DATE", position);
				PresentationSearchActivity.this.setResult(RESULT_OK, result);
				// Picking a date closes this screen, so the caller, not this activity, reloads for
				// the new date.
				PresentationSearchActivity.this.finish();
			}
		};
	}
	
	/**
	 * Runs after loadItems, building an optional date footer and then the list adapter. The footer
	 * appears only when the bundle has a non-empty "footerDatesExtra" array and session profile
	 * mode is off. "DATE" defaults to 0 when absent and must index into that array. Example: dates
	 * of length 3 with DATE 2 preselects the third label.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onItemsLoaded(List list) {
		String[] dates = extras.getStringArray("footerDatesExtra");
		int date = extras.getInt("DATE");
		if (dates != null && dates.length > 0 && !sessionProfileMode) {
			for (String dateLabel : dates) {
				// Each label is used as both key and value, so a repeated label yields a single
				// footer entry.
				footerDates.put(dateLabel, dateLabel);
			}
			FilterFooterBuilder footerBuilder = new FilterFooterBuilder(this);
			footerBuilder.setHomeScreenVersion(getEventConfig().getHomeScreenVersion());
			footerBuilder.setForegroundColor(getEventConfig().getNavFgColor());
			footerBuilder.setBackgroundColor(getEventConfig().getNavBgColor());
			footerBuilder.setSelected(dates[date]);
			footerBuilder.setOnCheckedChangeListener(footerFilterListener);
			footerBuilder.setLabels(footerDates);
			RelativeLayout searchHolder = (RelativeLayout) findViewById(R.id.search_holder);
			// The search holder is re-anchored below the footer so the two do not overlap.
			filterFooter.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) searchHolder
					.getLayoutParams();
			searchParams.addRule(RelativeLayout.BELOW, R.id.filter_footer);
			searchHolder.setLayoutParams(searchParams);
			footerBuilder.build().attach(filterFooter, footerFilterGroup);
		}

		// listType was set by loadItems, so which adapter is built depends on the sort branch that
		// ran.
		if (listType != -1) {
			if (listType == 2) {
				// Title-sorted lists (listType 2) get the alphabet side index.
				setAlphabetIndexEnabled(true);
			}
			listAdapter = presentationAdapter = new PresentationAdapter(
					PresentationSearchActivity.this, presentations,
					presentationRepository, imageLoader, filterEnabled, showFavorites,
					listType, showBookmarks, showDates,
					new PresentationNumberFormatter(this.getEventConfig().getPresNumberFormat(), getEventConfig().hasPresentationNumbers()),
					getConference(),
					new SessionNumberFormatter(this.getEventConfig().getSessionNumberFormat()));
		} else {
			// The search-list adapter uses its own row layout and loads images cached in memory
			// and on disk, respecting EXIF orientation.
			listAdapter = searchListAdapter = new PresentationSearchListAdapter(
					PresentationSearchActivity.this,
					R.layout.presentation_search_list, presentations,
					presentationRepository, imageLoader, filterEnabled, showFavorites,
					showBookmarks, showDates,
					new PresentationNumberFormatter(getEventConfig().getPresNumberFormat(), getEventConfig().hasPresentationNumbers()),
					getConference(),
					new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build(),
					new SessionNumberFormatter(getEventConfig().getSessionNumberFormat()));
		}

		setResultsAdapter(listAdapter);
		//On click action
		ListView lv = getResultsListView();
		final SwipeDetector swipeDetector = new SwipeDetector();
		lv.setOnTouchListener(swipeDetector);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position counts header rows, so they are subtracted before reading the
				// adapter. With one header, position 3 becomes item 2.
				int itemPosition = position - PresentationSearchActivity.this.getResultsListView().getHeaderViewsCount();
				final Presentation current = (Presentation) PresentationSearchActivity.this.listAdapter
						.getItem(itemPosition);
				// A swipe on a row with downloaded files asks to delete them, and a swipe on any
				// other row does nothing. A plain tap opens the presentation.
				if (swipeDetector.swipeDetected()) {
					if(current.hasDownloadedFiles(false)){
						AlertDialog alert = new AlertDialog.Builder(
								PresentationSearchActivity.this).create();
						alert.setTitle(PresentationSearchActivity.this.getString(R.string.delete_content_confirmation));
						// Not cancelable, so the dialog closes only through Yes or No.
						alert.setCancelable(false);
						alert.setButton(DialogInterface.BUTTON_POSITIVE, PresentationSearchActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    	current.deleteDownloads();
						    }
						});
						// No only dismisses the dialog and leaves the downloads in place.
						alert.setButton(DialogInterface.BUTTON_NEGATIVE, PresentationSearchActivity.this.getString(R.string.no), new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    }
						});
						alert.setIcon(android.R.drawable.ic_dialog_alert);
						alert.show();				
					}
				} else {
					PresentationSearchActivity.this.openPresentation(current);
				}
			}
			
		});
		// The toast appears after the list is wired up, warning that it may be incomplete while
		// event data is still downloading.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void initNavigation() {	
    // Menu code 16 and the "Presentations" banner key are passed through as they stand.
    navigationMenu = MenuFactory.createMenu(16, getConference());
    showBanner(new BannerFactory(getHostActivity(), getBannerHolder(), imageLoader, getAccountDetails()).create("Presentations"));
	}
	
	/**
	 * A row without a presentation id is opened through launcher target 9, using its session id,
	 * the list's date and its title as the session name. A track name is added only in sort mode 7
	 * and only when it has text. Rows that have an id open the presentation screen directly.
	 */
	private void openPresentation(Presentation p) {
		if (p.getId() == null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sessionId", p.getSessionID());
			params.put("date", listParams.getDate());
			params.put("sessionName", p.getTitle());
			if (EventUtils.hasText(p.getTrackName()) && sortMode == 7) {
				params.put("trackName", p.getTrackName());
			}
			ActivityLauncher.openWithParams(PresentationSearchActivity.this, 9, params);
		} else {
			ActivityLauncher.openPresentation(PresentationSearchActivity.this, p.getId());
		}
	}

	/**
	 * Inflates one clickable row per presenter into parent; tapping a row opens that presenter.
	 * Rows show name, optional organisation, photo, handout icon and role. hideVIP set to true
	 * recolours VIP names.
	 */
	@SuppressLint("InflateParams")
	private void addPresenterRows(List<PresenterData> presenters,
			Map<String, SchedulePdf> presentersWithHandouts, boolean hideVIP,
			LinearLayout parent) {
		StringBuilder presenterRowText = new StringBuilder();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		EventJson eventJson = getEventConfig().getEventJson();
		boolean hideSpeakerRole = eventJson != null && eventJson.getSettings() != null
				&& eventJson.getSettings().isSpeakerRoleSuppressed();

		ImageOptions.ImageOptionsBuilder cioBuilder = new ImageOptions.ImageOptionsBuilder();
		cioBuilder.cacheInMemory(true);
		cioBuilder.cacheOnDisk(true);

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(0, 10, 0, 10);
		
		boolean hasPhotos = false;
		ArrayList<ImageView> icons = new ArrayList<ImageView>();

		for (final PresenterData p : presenters) {

			// The builder is reused across iterations, so it is cleared before each presenter's
			// name is written.
			presenterRowText.setLength(0);

			View presenterRow = inflater.inflate(
					R.layout.presentation_presenter_row, null);
			presenterRow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ActivityLauncher.openPresenter(PresentationSearchActivity.this, p.getId());
				}

			});

			TextView name = (TextView) presenterRow
					.findViewById(R.id.row_title_tv);
			presenterRowText.append(p.getFulln());
			name.setText(presenterRowText.toString());

			if (EventUtils.hasText(p.getOrg())) {
				TextView pres = (TextView) presenterRow
						.findViewById(R.id.row_subhead_tv);
				pres.setVisibility(View.VISIBLE);
				pres.setText(p.getOrg());
			}

			RoundedImageView ri = (RoundedImageView) presenterRow
					.findViewById(R.id.row_icon_iv);

			// Rows without a photo keep an invisible icon slot, and those slots are collected so
			// they can be removed later if no presenter has a photo.
			if (EventUtils.hasText(p.getPhoto())) {
				imageLoader.displayImage(ri, p.getPhoto(),
						cioBuilder.build(), new DisplayListener());
				hasPhotos = true;
			} else {
				ri.setVisibility(View.INVISIBLE);
				icons.add(ri);
			}

			// hasPhotos becomes true once any row so far had a photo, so the VIP border colour
			// depends on earlier rows as well as this one.
			if (hideVIP && p.isVip()) {
				int vipColor = getColor(R.color.vip);
				name.setTextColor(vipColor);
				if (hasPhotos) {
					ri.setBorderColor(vipColor);
				}
			}

			ImageView handout = (ImageView) presenterRow.findViewById(R.id.presenter_handout_iv);
			// The handout map is keyed by presenter id; presence alone shows the icon.
			if (presentersWithHandouts.containsKey(p.getId())) {
				handout.setVisibility(View.VISIBLE);
			} else {
				handout.setVisibility(View.INVISIBLE);
			}
			
			// Roles get a trailing colon, so "Chair" displays as "Chair:". Roles are skipped
			// entirely when the event suppresses speaker roles.
			if (!hideSpeakerRole) {
				TextView pRole = (TextView) presenterRow.findViewById(R.id.role_tv);
				String role = p.getRole();
				if (EventUtils.hasText(role)){
					pRole.setText(String.format("%s:", role));
					pRole.setVisibility(View.VISIBLE);
				}
			}

			parent.addView(presenterRow, mParams);
			
		}
		
		// With no photos anywhere, the empty icon slots collapse so names line up at the left. If
		// any row had a photo, the slots stay invisible and keep rows aligned.
		if(!hasPhotos){
			for(ImageView iv : icons){
				iv.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds a new repository on every call and returns null when no session matches the list's
	 * session id; onCreate calls it several times.
	 */
	private SessionData findSession(){
		return new SessionRepository(getApplicationContext(), getConference()).findById(listParams.getSessionId());
	}
	
	/**
	 * Everything that loadItems needs is prepared before super.onCreate, including the repository,
	 * bundle, list params, sortBy and strictSessions. This lets the happening-now check call
	 * loadItems early. Profile mode requires both the config setting and an existing session.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		presentationRepository = new PresentationRepository(this.getApplicationContext(), getConference());

    extras = getIntent().getBundleExtra("bundle");    

    listParams = new PresentationListParams(extras);
    listParams.parse();
		
		boolean sessionProfileFlow = EventUtils.isAffirmative(getEventConfig().getSessionProfilePage())
				&& findSession() != null;
		
		sessionProfileMode = sessionProfileFlow;

		if (EventUtils.hasText(extras.getString("sortFilter"))) {
			sortBy = extras.getString("sortFilter");
		}
		strictSessions = getEventConfig().enforceStrictSessions();

		sortMode = listParams.getSortMode();
		// Mode 5 loads once up front. An empty result posts a 2500 ms popup and finishes the
		// activity. finish() does not return early, so super.onCreate still runs afterwards.
		if (sortMode == 5) {

      if (((PresentationCollection) loadItems("")).isEmpty()) {
        EventBus
            .getDefault()
            .post(new PopupMessageEvent(
                getString(R.string.happening_now_empty),
                2500L, getEventConfig()
                    .getNavBgColor(), getEventConfig().getNavFgColor()));
        finish();
      }
    }
    
		super.onCreate(savedInstanceState);
		filterFooter = (RelativeLayout) findViewById(R.id.filter_footer);
		footerFilterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);

		if (sessionProfileFlow) {

			// Non-null here, because sessionProfileFlow required findSession() to succeed.
			SessionData session = new SessionRepository(getApplicationContext(), getConference())
					.findById(listParams.getSessionId());

			SessionSettings sessionSettings = getConference().getConfig().getEventJson()
					.getSessionSettings();
			// Color.parseColor throws IllegalArgumentException for an unparseable configured
			// colour.
			int foregroundColor = Color.parseColor(sessionSettings
					.getSessionTypeForegroundColor());

			LinearLayout presenterLayout = (LinearLayout) findViewById(R.id.presenter_holder_ll);
			GridLayout badgeHolder = (GridLayout) findViewById(R.id.badge_holder_gl);
			LinearLayout topWrapperLayout = (LinearLayout) findViewById(R.id.sessionTypeLayout);
			LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.track_banner_ll);
			LinearLayout badgeAndPresenterWrapperLayout = (LinearLayout) findViewById(R.id.badgesAndPresenterHolder);
			RelativeLayout subLayout = (RelativeLayout) findViewById(R.id.sessionSubLayout);

			TextView date = (TextView) findViewById(R.id.session_date_tv);
			TextView time = (TextView) findViewById(R.id.session_timespan_tv);
			TextView title = (TextView) findViewById(R.id.session_name);
			TextView address = (TextView) findViewById(R.id.session_room_tv);
			TextView subtitle = (TextView) findViewById(R.id.sessionType);
			subtitle.setTextColor(foregroundColor);
			TextView track = (TextView) findViewById(R.id.track_tv);
			WebView description = (WebView) findViewById(R.id.sessionBlurb);
      WebView customPresFieldsWebView =
          (WebView) findViewById(R.id.customPresFieldsWebView);

			PresentationData presentationData = null;
			PresenterDataManager pManager = new PresenterDataManager(
					getApplicationContext(), getConference());

			String blurb = session.getAbstract();
			// The session's harvID links it to presentation data. Without it, presentationData
			// stays null and the else branch below hides the presenter and badge area.
			if (EventUtils.hasText(session.getHarvID())) {

				String harvId = session.getHarvID();
				presentationData = pManager.getPresentationData(harvId, this);
			}
			if (presentationData != null) {

				PresenterGroup presAndPresenters = pManager
						.getPresenterGroup(presentationData.getId(),
								getConference().getClientId(), getConference().getEventId());

				// false disables VIP recolouring for this header.
				addPresenterRows(presAndPresenters.getPresenters(),
						presAndPresenters.getHandouts(),
						false, presenterLayout);

				// An empty presentation abstract falls back to the session abstract.
				String presBlurb = presentationData.getAbstract();
				if (TextUtils.isEmpty(presBlurb)) {
					presBlurb = session.getAbstract();
				}
				
				BadgeRenderer badgeRenderer = new BadgeRenderer(this, new Gson(), badgeHolder, imageLoader);
				badgeRenderer.setBadges(presentationData.getBadges()).render();
				
				boolean customPresFieldsWebViewIsEmpty = true;
				// the web view stays hidden unless a custom field has a value
				if (EventUtils.hasText(getEventConfig().getCustomPresFields()) && EventUtils.hasText(presentationData.getCustomPresValues())) {
					// Field names and values are paired by index after splitting on "@@@", and
					// only values with text are written. Example: fields "Level@@@Credits" with
					// values "Beginner@@@2" yields "Level: Beginner<br/>Credits: 2".
					String[] presFields = getEventConfig().getCustomPresFields().split("@@@");
					String[] presData = presentationData.getCustomPresValues().split("@@@");

					// Output is built only when there are at least as many field names as values;
					// otherwise customPresFieldsWebViewIsEmpty stays true and the view is hidden
					// below.
					if ((presFields.length > 0) && (presFields.length >= presData.length)) {
					    String str = "";
					    StringBuilder builder = new StringBuilder();
					    for (int i = 0; i < presFields.length; i++) {
					        if (i < presData.length
					                && EventUtils.hasText(presData[i])) {
					            builder.append(str)
					                    .append(presFields[i])
					                    .append(": ")
					                    .append(presData[i]);
					            // The separator is set after the first written pair, so "<br/>"
					            // goes only between entries.
					            str = "<br/>";
					            customPresFieldsWebViewIsEmpty = false;
					        }
					    }
					    if (builder.length() > 0) {
					        // Text size is 12 by default, 18 on large screens and 20 on
					        // extra-large ones. The large flag is checked first and wins if both
					        // are set.
					        int textSize = 12;
					        if (getResources().getBoolean(R.bool.islarge)) {
					            textSize = 18;
					        } else if (getResources().getBoolean(R.bool.isxl)) {
					            textSize = 20;
					        }
					        WebViewHelper.loadHtml(customPresFieldsWebView, builder.toString().trim(), textSize);
					    } else {
					        customPresFieldsWebView.setVisibility(View.GONE);
					    }
					}
				}

				// This also catches the case where fields and values failed the length check and
				// nothing was built.
				if (customPresFieldsWebViewIsEmpty) {
					customPresFieldsWebView.setVisibility(View.GONE);
				}

        // The secondary menu gets a Presentation built from the same data, plus a shareable
        // carrying the presenters and the event's numbering and share-URL settings.
        Presentation p = new Presentation(presentationData, getConference());

        showSecondaryMenu(p, new PresentationShareable(p, presAndPresenters.getPresenters(), new
            PresentationNumberFormatter(getEventConfig().getPresNumberFormat(), getEventConfig().hasPresentationNumbers()), getEventConfig().suppressShareUrl()));

				WebViewHelper.loadHtml(description,
            EventUtils.stripBlankLines(EventUtils.stripBlankLines(presBlurb)), 12);

			} else {
				// With no presentation data, the description and its sub-layout are hidden only
				// when the session abstract is null.
				badgeAndPresenterWrapperLayout.setVisibility(View.GONE);
				customPresFieldsWebView.setVisibility(View.GONE);

				if (blurb == null) {
					description.setVisibility(View.GONE);
					subLayout.setVisibility(View.GONE);
				}
			}

			date.setText(session.getDate());

			// On-demand sessions show the presentation's length when presentation data exists;
			// other sessions show "start - end".
			if (session.isOnDemand() && presentationData != null) {
				time.setText(presentationData.getTimeLength());
			} else {
				time.setText(String.format("%s - %s", session.getStartTime(),
						session.getEndTime()));
			}

			if (getEventConfig().getEventJson().getPresentationSettings()
					.isShowDateTime()) {
				date.setVisibility(View.VISIBLE);
				time.setVisibility(View.VISIBLE);
			} else {
				date.setVisibility(View.GONE);
				time.setVisibility(View.GONE);
			}

			// A session number of "0" shows the bare name. Any other number is merged with the
			// name by the session number formatter, and the result is rendered as HTML.
			title.setText(Html
					.fromHtml(!session.getSessionNumber().equals("0")
              ? new SessionNumberFormatter(getEventConfig().getSessionNumberFormat())
                  .format(session.getSessionNumber(),
                      session.getSessionName())
							: session.getSessionName()));


			// The track banner needs both the session-track setting and presentation data.
			boolean isTracksInvisible = !sessionSettings.getShowSessionTrack()
					|| presentationData == null;
			if (isTracksInvisible) {
				bannerLayout.setVisibility(View.GONE);
			} else {
				String trackNames = presentationData.getTrackName();
				// Both "@@@" and "|" act as track separators. "Cardio@@@Imaging|Peds" becomes
				// "Cardio, Imaging, Peds".
				trackNames = trackNames.replace("@@@", ", ");
				trackNames = trackNames.replace("|", ", ");
				if (!EventUtils.hasText(trackNames)) {
					bannerLayout.setVisibility(View.GONE);
				} else {
					track.setText(trackNames);
					// Track colours fall back to a black background and white text.
					bannerLayout.setBackgroundColor(EventUtils
							.parseColorOrDefaultNullable(presentationData.getTrackBG(), Color.BLACK));
					track.setTextColor(EventUtils
							.parseColorOrDefaultNullable(presentationData.getTrackFG(), Color.WHITE));
				}
			}

			if (!sessionSettings.getShowSessionType()) {
				topWrapperLayout.setVisibility(View.GONE);
			} else {
				subtitle.setText(session.getType());
				topWrapperLayout.setBackgroundColor(Color
						.parseColor(sessionSettings
								.getSessionTypeBackgroundColor()));
			}

			// Mode 1 reorders the relative layout: the description goes under the custom fields
			// and the badge and presenter block goes under the description.
			if (sessionSettings.getSessionAbstractScreenDisplayMode() == 1) {
				// abstract on top
				RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) badgeAndPresenterWrapperLayout
						.getLayoutParams();
				RelativeLayout.LayoutParams bwp = (RelativeLayout.LayoutParams) description
						.getLayoutParams();
	            bwp.addRule(RelativeLayout.BELOW,
	                    R.id.customPresFieldsWebView);
				llp.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
			}

			// The room line reads "Label: Room", using label 6 from the event labels, and is
			// hidden when the setting is off, data is missing or the room is blank.
			boolean isLocationVisible = sessionSettings.getShowSessionLocation()
					&& presentationData != null;
			if (isLocationVisible && EventUtils.hasText(presentationData.getRoom())) {
				address.setText(String.format("%s: %s",
						new LabelProvider(getEventConfig().getLabels())
								.getLabel(6),
						presentationData.getRoom()));
			} else {
				address.setVisibility(View.GONE);
			}

		}
		
	  // The notes banner is decided outside profile mode. Any found session whose presentation
	  // data has blue, yellow or red text shows it.
	  boolean displayNotesBanner = false;
	  if (findSession() != null) {
	    SessionData session = findSession();
	    if (EventUtils.hasText(session.getHarvID())) {
	      PresenterDataManager manager = new PresenterDataManager(this.getApplicationContext(), this.getConference());
	      String harvId = session.getHarvID();
		    PresentationData presentationData = manager.getPresentationData(harvId, this);
	      if (presentationData != null && (EventUtils.hasText(presentationData.getBlueText())
	          || EventUtils.hasText(presentationData.getYellowText())
	          || EventUtils.hasText(presentationData.getRedText()))) {
	        displayNotesBanner = true;
        }
      }
    }
	  
		if (displayNotesBanner) {
      EventJson.GeneralSettings general = getEventConfig().getEventJson().getGeneralSettings();
		  
		  PresenterDataManager manager = new PresenterDataManager(this.getApplicationContext(), this.getConference());
			// Presentation data is fetched again with the same harvID; displayNotesBanner was set
			// only after a non-null fetch for it.
			String harvId = findSession().getHarvID();
			PresentationData p = manager.getPresentationData(harvId, this);
			
			TextView www = (TextView) findViewById(R.id.blue_label_tv);
			TextView cme = (TextView) findViewById(R.id.yellow_label_tv);
			TextView ce = (TextView) findViewById(R.id.red_label_tv);
			// Each of the three coloured labels shows only when its own text is present, styled
			// with that colour's general settings.
			if (EventUtils.hasText(p.getBlueText())) {
				www.setVisibility(View.VISIBLE);
				NetworkUtils.styleLabel(this, www, p.getBlueText(), general.getBlueBackgroundColor(), general.getBlueTextColor());
			} else {
				www.setVisibility(View.GONE);
			}
			
			if (EventUtils.hasText(p.getYellowText())) {
				cme.setVisibility(View.VISIBLE);
				NetworkUtils.styleLabel(this, cme, p.getYellowText(), general.getYellowBackgroundColor(), general.getYellowTextColor());
			} else {
				cme.setVisibility(View.GONE);
			}
			
			if (EventUtils.hasText(p.getRedText())) {
				ce.setVisibility(View.VISIBLE);
				NetworkUtils.styleLabel(this, ce, p.getRedText(), general.getRedBackgroundColor(), general.getRedTextColor());
			} else {
				ce.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Queries presentations for the current sort mode and sets listType to match the chosen
	 * layout. Branches that return inside the switch skip the notes/ARS merge, the by-day sort,
	 * the category filter and the account filter. Branches that break fall through to a generic
	 * ordered search and all of those steps. A SQLException goes to handleDatabaseError and the
	 * method returns null.
	 */
	@Override
	public List loadItems(CharSequence searchTerms) {

		try {

			filterEnabled = true;
			// SQL binds COLLATE to the term before it, so only the title term is compared
			// case-insensitively. The start time orders first.
			String orderBy = String.format("%s COLLATE NOCASE",
					TextUtils.join(", ", new String[] {
							"presentationTimeStartUNIX",
							"PresentationTitleSorting" }));

			HashMap<String, String> filters = listParams.getFilters();
			
			// Limits results to schedule code "P" and, below, to the current app client and event.
			// Bookmarks-only adds a bookmarked filter.
			filters.put("scheduleCode", "P");

			if (bookmarksOnly) {
				filters.put("bookmarked", "1");
			}
			// Keyword lists use listType 3, but a session or date list overrides that with 1.
			if (listParams.isByKeyword()) {
				listType = 3;
			}
			if (listParams.isBySession() || listParams.isByDate()) {
				listType = 1;
			}

			filters.put("appClientID", EventScribeApplication.getAccountDetails()
					.getAppClientID());
			filters.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

			switch (sortMode) {
			
			case 2: {	
				return presentations = presentationRepository.searchByDate(searchTerms, filters);
			}

			// Mode 16 orders by title alone with the alphabet index, then continues to the generic
			// search.
			case 16: {
				orderBy = String.format("%s COLLATE NOCASE",
						"PresentationTitleSorting");
				listType = 2;
			}
				break;

			// Mode 17 expects sortBy to be an integer code; parseInt throws NumberFormatException
			// for anything else, including the empty default. Code 71 sorts by time (listType 1),
			// 72 by title (2) and 73 by number (-1). Any other code sorts by time but uses
			// listType 2.
			case 17: {
				presentations = presentationRepository.searchBySession(searchTerms,
						getEventConfig().getByDaySorting(), getConference(), filters, strictSessions);
				// sortBy holds a numeric sort code in this mode
				int sortCode = Integer.parseInt(sortBy);
				if (sortCode == 71) {
					listType = 1;
				} else if (sortCode == 73) {
					listType = -1;
				} else {
					listType = 2;
				}
				Comparator comparator;
				switch (sortCode) {
				case 71:
					comparator = new PresentationTimeComparator();
					break;
				case 72:
					comparator = new PresentationTitleComparator();
					break;
				case 73:
					comparator = new PresentationNumberComparator();
					break;
				default:
					comparator = new PresentationTimeComparator();
					break;
				}
				Collections.sort(presentations, comparator);
				return presentations;
			}

			// Happening-now uses the default start-time-then-title order and returns directly.
			case 5: {
				return presentations = presentationRepository.searchHappeningNow(orderBy, searchTerms, filters);
			}

			case 6: {
				return presentations = presentationRepository.searchAll(searchTerms, filters);
			}

			// With sessions shown, SORTBYTITLE uses natural order and the alphabet index, and
			// SORTBYDATE keeps repository order. Anything else sorts by session time. Without
			// sessions, this falls through to the generic search with listType 1.
			case 7: {
				listType = -1;
				if (getEventConfig().showSessions()) {
					presentations = presentationRepository.searchBySession(searchTerms,
							getEventConfig().getByDaySorting(), getConference(), filters, strictSessions);
					if (sortBy.equals("SORTBYTITLE")) {
						listType = 2;
						Collections.sort(presentations);
					} else if (sortBy.equals("SORTBYDATE")) {
						listType = 1;
					} else {
						listType = 1;
						Collections.sort(presentations, new PresentationSessionTimeComparator());
					}
					return presentations;
				}
				listType = 1;
			}
				break;

			// Results are limited to one presenter. SORTBYDATE orders by start then title, and
			// SORTBYPRESNUM by number sorting with the search-list adapter. Any other value orders
			// by title with the alphabet index. keepQueryOrder is true for date and number orders
			// only.
			case 8: {
				String presenterOrder;
				boolean keepQueryOrder;
				if (sortBy.equals("SORTBYDATE")) {
					listType = 1; 
					presenterOrder = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
					keepQueryOrder = true;
				} else if (!sortBy.equals("SORTBYPRESNUM")) {
					listType = 2; 
					presenterOrder = "PresentationTitleSorting COLLATE NOCASE";
					keepQueryOrder = false;
				} else {
					listType = -1;
					presenterOrder = "numberSorting COLLATE NOCASE";
					keepQueryOrder = true;
				}
				return presentations = presentationRepository.searchByPresenter(listParams.getPresenterId(),
						searchTerms, filters, presenterOrder, keepQueryOrder, false);
			}

			// Mode 9 uses the generic search and is sorted by PresentationDateComparator further
			// down.
			case 9:
				break;

			// With sessions shown this returns a session search directly. Otherwise it falls
			// through with whatever listType the keyword, session or date checks left.
			case 10: {
				if (getEventConfig().showSessions()) {
					return presentations = presentationRepository.searchBySession(searchTerms,
							getEventConfig().getByDaySorting(), getConference(), filters, strictSessions);
				}
			}
				break;

			// With SORTBYPRESNUM, results sort by PresentationSessionComparator, using listType 4
			// when sessions are shown and -1 otherwise.
			case 11: {
				listType = -1;
				if (sortBy.equals("SORTBYPRESNUM")) {
					if (getEventConfig().showSessions()) {
						listType = 4;
					}
					Collections.sort(
							presentations = presentationRepository.searchBySession(searchTerms,
							getEventConfig().getByDaySorting(), getConference(), filters, strictSessions),
							new PresentationSessionComparator());
					return presentations;
				}
				if (getEventConfig().showSessions()) {
					listType = 4;
					// Every item's start is blanked before sorting by session time; the cleared
					// values belong to this loaded list.
					presentations = presentationRepository.searchBySession(searchTerms,
							getEventConfig().getByDaySorting(), getConference(), filters, strictSessions);
					Iterator iterator = presentations.iterator();
					while (iterator.hasNext()) {
						((Presentation) iterator.next()).setStart("");
					}
					Collections.sort(presentations, new PresentationSessionTimeComparator());
					return presentations;
				}
				listType = 1;
			}
				break;

			// Poster-number ordering: the query orders by number sorting, presentation number and
			// then title, and PosterNumberComparator re-sorts the result in memory.
			case 12: {
				String orderClause = String.format("%s COLLATE NOCASE",
						TextUtils.join(", ", new String[] {
								"numberSorting",
								"presentationNumber",
								"PresentationTitleSorting" }));
				listType = -1;
				Collections.sort(presentations = presentationRepository.searchByNumber(orderClause, searchTerms,
						filters), new PosterNumberComparator());
				return presentations;
			}

			// VIP presentations follow the same title/date choices as mode 7. The default instead
			// uses PresentationSessionComparator with the search-list adapter.
			case 13: {
				presentations = presentationRepository.searchVip(searchTerms,
						getEventConfig().getByDaySorting(), getConference(), filters);
				if (sortBy.equals("SORTBYTITLE")) {
					listType = 2;
					Collections.sort(presentations);
				} else if (sortBy.equals("SORTBYDATE")) {
					listType = 1;
				} else {
					listType = -1;
					Collections.sort(presentations, new PresentationSessionComparator());
				}
				return presentations;
			}

			// Other modes: SORTBYPRESNUM repeats the poster-number ordering, and SORTBYTITLE
			// returns a naturally sorted session search. Lists not scoped by session, date or
			// track fall to the generic search ordered by title with listType 2. Scoped lists keep
			// the start-time order with listType 1.
			default: {
				if (sortBy.equals("SORTBYPRESNUM")) {
					String orderClause = String.format("%s COLLATE NOCASE",
							TextUtils.join(", ", new String[] {
									"numberSorting",
									"presentationNumber",
									"PresentationTitleSorting" }));
					listType = -1;
					Collections.sort(presentations = presentationRepository.searchByNumber(orderClause,
							searchTerms, filters), new PosterNumberComparator());
					return presentations;
				}
				if (sortBy.equals("SORTBYTITLE")) {
					Collections.sort(presentations = presentationRepository.searchBySession(searchTerms,
							getEventConfig().getByDaySorting(), getConference(), filters, strictSessions));
					listType = 2;
					return presentations;
				}
				if (!listParams.isBySession() && !listParams.isByDate()
						&& !listParams.isByTrack()) {
					orderBy = String.format("%s COLLATE NOCASE",
							"PresentationTitleSorting");
					listType = 2;
					break;
				}
				listType = 1;
			}
			}

			// The generic path, reached only from branches that broke out of the switch.
			presentations = presentationRepository.search(orderBy, searchTerms, filters);

			AccountSession accountSession = new AccountSession(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());
			// A notes-prefixed term merges in every presentation of the event with non-empty
			// notes. A term that is searchable for this account's role and boost settings merges
			// in those flagged hasARS instead. Either merge is followed by a natural sort, and at
			// most one of the two runs.
			if ((searchTerms != null) && (EventUtils.isNotesSearchPrefix(searchTerms.toString()))) {
				
				QueryParams notesQuery = listParams.newQuery();
				notesQuery.put("appEventID", EventScribeApplication.getAccountDetails()
						.getAppEventID());
				
				notesQuery.whereNotEquals("notes", "");
				
				PresentationCollection notesPresentations = new PresentationCollection(
						presentationRepository.query(notesQuery), getConference());
				
				presentations.merge(notesPresentations);
				Collections.sort(presentations);
				
			} else if ((searchTerms != null) && (EventUtils.isSearchableTerm(searchTerms.toString(), accountSession))) {
				
				QueryParams arsQuery = listParams.newQuery();
				arsQuery.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				arsQuery.put("hasARS", "1");
				
				PresentationCollection arsPresentations = new PresentationCollection(
						presentationRepository.query(arsQuery), getConference());
				presentations.merge(arsPresentations);
				Collections.sort(presentations);
			}
			
			boolean allowedWithGroups = false;
            if ("0".equals(getEventConfig().getByDaySorting()) || "1".equals(getEventConfig().getByDaySorting())) {
            	if (sortMode == 7 || 
            		sortMode == 13 || 
            		sortMode == 10
            	) {
            		allowedWithGroups = true;
            	}
            }
			// By-day grouping needs byDaySorting "0" (ascending) or "1" (descending), a mode of 7,
			// 10 or 13, and an empty sortBy. Otherwise mode 9 sorts by date.
			if (allowedWithGroups && sortBy.isEmpty()) {
				
				//implement by day sort
				Collections.sort(presentations, 
						"1".equals(getEventConfig().getByDaySorting())?
							new PresentationDayDescComparator() :
							new PresentationDayComparator()
						);
				
			} else if(sortMode == 9) {
				Collections.sort(presentations, new PresentationDateComparator());
			}
			PresentationSettings presentationSettings = getConference().getConfig().getEventJson().getPresentationSettings();
			// The browse-by-title category filter applies only to the default sort mode when
			// categories are configured.
			if (presentationSettings.getBrowseByTitleBCF().length > 0 
					&& sortMode == DEFAULT_SORT) {
				List<Presentation> bcfList = PresentationFilters.filterByCategories(presentations.getItems(), 
						Arrays.asList(presentationSettings.getBrowseByTitleBCF()));
				presentations = new PresentationCollection(bcfList, getConference());
			}
			
			// Account filtering runs last, so it applies after every merge and sort on this path.
			List<Presentation> pFiltered = PresentationFilters.filterForAccount(presentations
          .getItems(), getEventConfig(), EventScribeApplication.getAccountDetails());
			presentations = new PresentationCollection(pFiltered, getConference());

			return presentations;

		} catch (SQLException e1) {
			handleDatabaseError();
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The position is used as given to read the adapter.
		openPresentation((Presentation) listAdapter.getItem(position));
	}

	@Override
	public boolean showsSearch() {
		// Search is hidden whenever the session header is shown.
		return !sessionProfileMode;
	}

	@Override
	public boolean showsFilters() {
		// return false if session profile enabled
		return !sessionProfileMode;
	}

	@Override
	public boolean showsSessionHeader() {
		// The session header is shown only in session profile mode.
		return sessionProfileMode;
	}
	
  /**
   * Builds and shows the secondary action menu for one presentation from its comma-separated
   * button list and the event's presentation menu JSON. Favourite toggling is wired to the
   * repository and to sync.
   */
  public void showSecondaryMenu(final Presentation p,
      final PresentationShareable shareable) {
    RelativeLayout secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
    secondaryMenu.setVisibility(View.VISIBLE);
    
    ImageView secondary_menu_background_iv = (ImageView) findViewById(R.id.secondary_menu_background_iv);
    LinearLayout secondary_menu_icons = (LinearLayout) findViewById(R.id.secondary_menu_icons);
    String[] buttons = p.getButtons().split(",");
    FavoriteActions actions = new FavoriteActions() {
      @Override
      public void toggleFavorite() {
        // The presentation is reloaded first so the toggle flips the stored bookmark state rather
        // than a stale copy. It is then saved, recorded as a "PresentationData" sync item and
        // posted.
        PresentationSearchActivity.this.presentationRepository
            .reload(p);
		 		p.toggleBookmark();
	 			PresentationSearchActivity.this.presentationRepository.update(p);
	 			SyncManager syncManager = new SyncManager(PresentationSearchActivity.this.getApplicationContext(), PresentationSearchActivity.this.getConference());
	 			SyncData syncData = new SyncData();
	 			syncData.setDataId(p.getId());
	 			syncData.setDataType("PresentationData");
	 			syncData.setPostData(p.getSyncPostData());
	 			syncManager.save(syncData);
	 			ActivityLauncher.postSyncData(PresentationSearchActivity.this.getApplicationContext(), syncData, null, null);
      }

      @Override
      public boolean isExternalFav() {
        return p.isExternalFav();
      }

      @Override
      public boolean isBlockFav() {
        return p.isBlockFav();
      }

      @Override
      public boolean isBookmarked() {
        return p.isBookmarked();
      }
    };
    // The first button slot is always replaced with "3", whatever the presentation listed there.
    buttons[0] = "3";
    
    SecondaryMenuConfig.Builder menuConfig = new SecondaryMenuConfig.Builder(this);
    menuConfig.setFavoriteActions(actions);
    menuConfig.setPresentation(p);
    menuConfig.setConference(getConference());
    menuConfig.setEventInfo(EventScribeApplication.getAccountDetails());
    menuConfig.setShareable(shareable);
    menuConfig.setAccount(getAccountDetails());

		SecondaryMenuController.Builder secondaryMenuControllerBuilder = new SecondaryMenuController.Builder();
		secondaryMenuControllerBuilder.setActivity(this);
		secondaryMenuControllerBuilder.setImageLoader(imageLoader);
		secondaryMenuControllerBuilder.setConference(getConference());
		secondaryMenuControllerBuilder.setMenuJson(getConference().getConfig()
				.getPresentationJson());
		secondaryMenuControllerBuilder
				.setBackgroundView(secondary_menu_background_iv);
		secondaryMenuControllerBuilder.setMenuLayout(secondaryMenu);
		secondaryMenuControllerBuilder.setIconsLayout(secondary_menu_icons);
		secondaryMenuControllerBuilder.setMenuConfig(menuConfig);
		secondaryMenuControllerBuilder.setButtons(new ArrayList<String>(
				Arrays.asList(buttons)));
		SecondaryMenuController controller = secondaryMenuControllerBuilder
				.build();
		controller.show();
  }

}

/*
 * Shows the details of one exhibitor booth. onCreate loads the booth for the current event and the
 * "boothIdExtra" argument, reports the view, queues an impression record for sync and hides the
 * soft keyboard. onCreateView then fills the labels, logo, badges, categories, contact block,
 * brochure button, extra logos, social icons, notes and staff rows from that booth. The booth
 * field is shared state: later steps and listeners such as BrochureClickListener and
 * FacebookClickListener read it, so onCreate must run first. Notes reload on ExhibitorNotesEvent,
 * and onResume builds a secondary menu when the config has booth JSON.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.activities.ActivityIntentFactory;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.boost.BoostSettingsHelper;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesEvent;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesLoader;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerLoader;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.menu.SecondaryMenuController;
import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.ui.ButtonStyler;
import com.velnevio.tsmb17.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ExhibitorDisplayFragment extends BaseFragment {

	/**
	 * Assigned once in onCreate from the query result and not replaced afterwards; package access
	 * lets the click listeners read it through owner.booth, so nothing below may run before
	 * onCreate.
	 */
	BoothData booth = null;
	/**
	 * Each view field is filled by findView in onCreateView; refreshNotes writes to the notes
	 * views, so it needs onCreateView to have run first.
	 */
	private ImageView logoView = null;
	private TextView blueLabelView = null;
	private TextView yellowLabelView = null;
	private TextView redLabelView = null;
	private TextView companyNameView = null;
	private TextView boothNumberView = null;
	private TextView companyDataView = null;
	private TextView contactInfoView = null;
	/**
	 * Built in onCreate with the application context and used there for the single booth query.
	 */
	BoothDataManager boothLoader = null;
	private ImageView exLogo1View = null;
	private ImageView exLogo2View = null;
	private ImageView exLogo3View = null;
	private ImageView exLogo4View = null;
	private ImageView facebookLinkView = null;
	private ImageView linkedInLinkView = null;
	private ImageView twitterLinkView = null;
	private ImageView instagramLinkView = null;
	private Button brochureButton = null;
	private TextView exNotesTv;
	private TextView myNotesTv = null;
	private LinearLayout badgeLayout = null;
	private HorizontalScrollView badgeScrollView = null;
	private FlexboxLayout categoryFlexLayout = null;
	private LinearLayout staffLayout = null;
	/**
	 * Used as the list index, so onCreate takes the first booth the query returns.
	 */
	public static final int DEFAULT_VALUE = 0;

	public ExhibitorDisplayFragment() {
		// A retained fragment keeps this instance, with its booth and loader, when the activity is
		// recreated, and onCreate is not called again then, so the booth query, view report and
		// impression sync are not repeated.
		setRetainInstance(true);
	}

	@Override
	public String getFragmentName() {
		return FragmentType.EXHIBITOR_DISPLAY.getName();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_display;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boothLoader = new BoothDataManager(getActivity().getApplicationContext());

		QueryParams boothParams = new QueryParams();
		boothParams.put("appEventID", getAppEventId());
		// getArguments() returns null when the fragment was created without arguments, which would
		// throw here; the booth ID is read as a String under "boothIdExtra".
		boothParams.put("boothID", getArguments().getString("boothIdExtra"));
		
		// get throws IndexOutOfBoundsException when no booth matches the event and booth IDs; with
		// several matches the first one is used.
		BoothData data = boothLoader.query(boothParams).get(DEFAULT_VALUE);
		
		this.booth = data;
		
		// Reports a booth view built from the loaded data through ActivityLauncher before the
		// impression record is queued.
		ActivityLauncher.report(EventUtils.boothViewsReport(data));

		// send impression data
		SyncManager sm = new SyncManager(getActivity(), getEventInfo());
		SyncData sd = new SyncData();
		// The sync record is keyed by booth ID with type "ExhibitorImpressionsData", and its
		// payload carries the account and company fields.
		sd.setDataId(data.getBoothID());
		sd.setDataType("ExhibitorImpressionsData");
		List<String> dataList = new ArrayList<String>();
		dataList.add(getAccount().getAccountEventID());		// 0
		dataList.add(getAccount().getAccountClientID());		// 1
		dataList.add(data.getCompanyID());				// 2
		dataList.add(getAccount().getAccountKey());			// 3
		dataList.add(getAccount().getAccountID());				// 4
			
		// The five values are joined with "@@@" in the fixed order above, e.g. event E1, client
		// C2, company 77, key K and account 9 give "E1@@@C2@@@77@@@K@@@9"; reordering the adds
		// changes each value's position in the string.
		sd.setPostData(TextUtils.join("@@@", dataList));
		sm.submit(sd);
		
		// hide the soft keyboard
		Activity activity = getActivity();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// When nothing in the activity has focus, a new unattached View stands in, so
		// getWindowToken can still be called without a null check.
		if (view == null) {
			view = new View(activity);
		}
		// getSystemService may return null, in which case the keyboard is left as it is.
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		this.logoView =(ImageView) findView(R.id.logo);
		
		blueLabelView = (TextView) findView(R.id.blue_label_tv);
		yellowLabelView = (TextView) findView(R.id.yellow_label_tv);
		redLabelView = (TextView) findView(R.id.red_label_tv);
		
		this.companyNameView = (TextView) findView(R.id.company_name);
		
		this.boothNumberView =(TextView) findView(R.id.booth_number);
		
		this.companyDataView = (TextView) findView(R.id.company_scrollable_data);
		
		this.contactInfoView = (TextView) findView(R.id.company_contact_info);

		
		this.exLogo1View =(ImageView) findView(R.id.exLogo1);
		this.exLogo2View =(ImageView) findView(R.id.exLogo2);
		this.exLogo3View =(ImageView) findView(R.id.exLogo3);
		this.exLogo4View =(ImageView) findView(R.id.exLogo4);

		
		
		this.facebookLinkView = (ImageView) findView(R.id.facebook_link);
		this.linkedInLinkView = (ImageView) findView(R.id.linked_in_link);
		this.twitterLinkView = (ImageView) findView(R.id.twitter_link);
		this.instagramLinkView = (ImageView) findView(R.id.instagram_link);

		
		this.brochureButton =  (Button) findView(R.id.brochureBtn);
		
		
		
		
		this.myNotesTv = (TextView) findView(R.id.my_notes_tv);
		this.exNotesTv = (TextView) findView(R.id.ex_notes_tv);
		
		this.badgeLayout = (LinearLayout) findView(R.id.badgeLayout);
		this.badgeScrollView = (HorizontalScrollView) findView(R.id.badgeScrollView);
		
		this.categoryFlexLayout = (FlexboxLayout) findView(R.id.category_flexlayout);
		this.staffLayout = (LinearLayout) findView(R.id.staffLayout);
		
		ConfigInfo config = getEventInfo().getConfig();
		// Colors and sizes for the three colored labels come from the event's general settings.
		EventJson.GeneralSettings generalSettings = getEventInfo().getConfig().getEventJson().getGeneralSettings();
		
		// Each colored label is shown and styled only when the booth has text for it; otherwise
		// GONE removes it from the layout so no empty space remains.
		if (EventUtils.hasText(booth.getBlueText())) {
			blueLabelView.setVisibility(View.VISIBLE);
			NetworkUtils.setStyledText(getActivity(), blueLabelView, booth.getBlueText(), generalSettings.getBlueTextColor(), generalSettings.getBlueTextSize());
		} else {
			blueLabelView.setVisibility(View.GONE);
		}
		if (EventUtils.hasText(booth.getYellowText())) {
			yellowLabelView.setVisibility(View.VISIBLE);
			NetworkUtils.setStyledText(getActivity(), yellowLabelView, booth.getYellowText(), generalSettings.getYellowTextColor(), generalSettings.getYellowTextSize());
		} else {
			yellowLabelView.setVisibility(View.GONE);
		}
		if (EventUtils.hasText(booth.getRedText())) {
			redLabelView.setVisibility(View.VISIBLE);
			NetworkUtils.setStyledText(getActivity(), redLabelView, booth.getRedText(), generalSettings.getRedTextColor(), generalSettings.getRedTextSize());
		} else {
			redLabelView.setVisibility(View.GONE);
		}
		
		if (booth.hasLogo()) {
			// The logo is loaded from the booth bitmap URL and made clickable; without a logo the
			// view is removed.
			imageLoader.loadImage(this.logoView, booth.getBitmapURL(), new ImageLoadListener());
			logoView.setOnClickListener(new LogoClickListener(this)); 
		} else {
			this.logoView.setVisibility(View.GONE);
		}
		
		// Only a null badge container hides the scroll row; a non-null container with an empty
		// list leaves the row visible with no icons.
		if (booth.getBadges() != null) {
			List<Badge> badgeList = booth.getBadges().getBadges();
			
			for (Badge badge : badgeList) {
				ImageView badgeView = new ImageView(getActivity());
				// Each badge icon is a square of the presentation_badge_size dimension, read from
				// resources in pixels and truncated to int.
				int targetSizeInPx = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);
				ImageLoader loader = ImageLoaderFactory.createImageLoader(0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetSizeInPx, targetSizeInPx);
				// The left margin of 15 is in raw pixels, so its visible size varies with screen
				// density.
				params.leftMargin = 15;
				badgeView.setLayoutParams(params);
				badgeView.setBackgroundColor(Color.TRANSPARENT);
				loader.load(badgeView, badge.getImageUrl());

				// Each icon gets its own listener bound to its badge, so a tap opens that badge's
				// URL or shows its message.
				badgeView.setOnClickListener(new BadgeClickListener(this, badge));
				
				badgeLayout.addView(badgeView);
			}
		} else {
			badgeScrollView.setVisibility(View.GONE);
		}
		
		
		//set categories
		if (booth.getKeywordsList().length != 0 && EventScribeApplication.getAppSettings().showExCats()) {			
			for (String s : booth.getKeywordsList()) {
				// Empty keywords are skipped, so a list like {"Food", "", "Tools"} yields two
				// buttons.
				if (!TextUtils.isEmpty(s)) {
					// create button
					Button btn = new Button (getActivity());
					btn.setText (s);
					btn.setAllCaps(false);
					btn.setTextColor(Color.WHITE);
					
					// add background
					Drawable shape = getContext().getResources().getDrawable(R.drawable.rounded_edges);

					// Color.parseColor throws IllegalArgumentException for an unparseable nav
					// background string; MULTIPLY tints the rounded shape with that color.
					shape.setColorFilter(Color.parseColor(getEventInfo().getConfig().getNavBgColor()), PorterDuff.Mode.MULTIPLY);
					btn.setBackground(shape);	
					btn.setPadding(35, 20, 35, 20);
					
					// add margins
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Right and bottom margins of 18 px keep the buttons apart when the flex
					// layout wraps them into rows.
					layoutParams.setMargins(0, 0, 18, 18);
					btn.setLayoutParams(layoutParams);					
					categoryFlexLayout.addView(btn);		
				}

			}
		}
		
		
		this.companyNameView.setText(booth.getCompanyDisplayName(false));
		
		if (EventScribeApplication.getAppSettings().showExBooths()) {
			if (EventUtils.hasText(booth.getCompanyBoothNumber())) {
				// A booth number of "412" reads "Booth 412"; when the setting is on but the number
				// is empty, the view stays visible with its layout text.
				this.boothNumberView.setText("Booth " + booth.getCompanyBoothNumber());
			}
		} else {
			this.boothNumberView.setVisibility(View.GONE);
		}
	
		// The long description is parsed as HTML, so its tags render as formatting.
		companyDataView.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));
		

		// Contact lines are built as HTML separated by "<br/>", each added only when it has text,
		// and rendered with Html.fromHtml at the end.
		StringBuilder addy = new StringBuilder();
		if (EventUtils.hasText(booth.getCompanyAddress1())) {
			addy.append(booth.getCompanyAddress1());
			addy.append("<br/>");
		}
		if(EventUtils.hasText(booth.getCompanyAddress2())){
			addy.append(booth.getCompanyAddress2());
			addy.append("<br/>");
		}
		if(EventUtils.hasText(booth.getCompanyAddress3())){
			addy.append(booth.getCompanyAddress3());
			addy.append("<br/>");
		}
		// The city/state line appears when either value is present and is joined by
		// EventUtils.joinNonEmpty; the zip is added after a space only on this line, so a zip with
		// no city or state is dropped.
		if (EventUtils.hasText(booth.getCompanyCity()) || EventUtils.hasText(booth.getCompanyState())) {
			addy.append(EventUtils.joinNonEmpty(booth.getCompanyCity(), booth.getCompanyState()));

			if (EventUtils.hasText(booth.getCompanyZip())) {
				addy.append(" "+booth.getCompanyZip());
			}
			
			addy.append("<br/>");
		}

		// The country is omitted only when it equals exactly "United States" or "US"; other
		// spellings such as "USA" are still printed.
		if (EventUtils.hasText(booth.getCompanyCountry()) && !"United States".equals(booth.getCompanyCountry()) && !"US".equals(booth.getCompanyCountry())) {
			addy.append(booth.getCompanyCountry());
			addy.append("<br/>");
		}
		
		if (EventUtils.hasText(booth.getCompanyTelephone())) {
			addy.append(booth.getCompanyTelephone());
			addy.append("<br/>");
		}
		if (EventUtils.hasText(booth.getCompanyEmail())) {
			// The email comes last and gets no trailing break.
			addy.append(booth.getCompanyEmail());
		}
		contactInfoView.setText(Html.fromHtml(addy.toString()));

		// The brochure button is set up only when the booth has a file and the config's exhibitor
		// buttons do not contain "72"; otherwise it keeps its layout visibility and has no
		// listener.
		if (EventUtils.hasText(booth.getBoothFile()) && !config.getExButtons().contains("72")) {
			
			brochureButton.setText(config.getExBrochureLabel());
			brochureButton.setVisibility(View.VISIBLE);
			brochureButton.setOnClickListener(new BrochureClickListener(this));
		}
		
		
		// URLUtil.isValidUrl returns false for null, empty or scheme-less text, so each extra logo
		// slot is hidden unless its value is a usable URL.
		if (URLUtil.isValidUrl(booth.getExLogo1())) {
			exLogo1View.setVisibility(View.VISIBLE);
			imageLoader.load(exLogo1View, booth.getExLogo1());
		} else {
			exLogo1View.setVisibility(View.GONE);
		}
		
		if (URLUtil.isValidUrl(booth.getExLogo2())) {
			exLogo2View.setVisibility(View.VISIBLE);
			imageLoader.load(exLogo2View, booth.getExLogo2());
		} else {
			exLogo2View.setVisibility(View.GONE);
		}
		
		if (URLUtil.isValidUrl(booth.getExLogo3())) {
			exLogo3View.setVisibility(View.VISIBLE);
			imageLoader.load(exLogo3View, booth.getExLogo3());
		} else {
			exLogo3View.setVisibility(View.GONE);
		}
		
		if (URLUtil.isValidUrl(booth.getExLogo4())) {
			exLogo4View.setVisibility(View.VISIBLE);
			imageLoader.load(exLogo4View, booth.getExLogo4());
		} else {
			exLogo4View.setVisibility(View.GONE);
		}
		
		
		// social buttons
			
		
		if (EventUtils.hasText(booth.getCompanyFacebook())) {
			// Each social icon is shown with its click listener only when the booth has a value
			// for that network.
			facebookLinkView.setVisibility(View.VISIBLE);
			facebookLinkView.setOnClickListener(new FacebookClickListener(this));
		} else {
			facebookLinkView.setVisibility(View.GONE);
		}

		if (EventUtils.hasText(booth.getCompanyLinkedIn())) {
			linkedInLinkView.setVisibility(View.VISIBLE);
			linkedInLinkView.setOnClickListener(new LinkedInClickListener(this));
		} else {
			linkedInLinkView.setVisibility(View.GONE);
		}
		
		if (EventUtils.hasText(booth.getCompanyTwitter())) {
			twitterLinkView.setVisibility(View.VISIBLE);
			twitterLinkView.setOnClickListener(new TwitterClickListener(this));
		} else {
			twitterLinkView.setVisibility(View.GONE);
			// With Twitter hidden, the LinkedIn icon gets ALIGN_PARENT_RIGHT in its RelativeLayout
			// params, which moves it to the parent's right edge.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linkedInLinkView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		}		
		
		if (EventUtils.hasText(booth.getCompanyInstagram())) {
			instagramLinkView.setVisibility(View.VISIBLE);
			instagramLinkView.setOnClickListener(new InstagramClickListener(this));
		} else {
			instagramLinkView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) instagramLinkView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		}				
		
		
		// Sets the initial state of the notes views from the database now that findView has found
		// them.
		refreshNotes();

		
		//add staff
		try {
			// Any exception while building staff rows is logged and ends the loop, but the rest of
			// the screen is still returned; a null title, for example, throws at isEmpty and stops
			// the rows that follow.
			List<BoothStaff> boothStaffList = booth.getStaff();
			if (boothStaffList != null && boothStaffList.size() > 0) {
				
				for (final BoothStaff boothStaff : boothStaffList) {
					// Inflated with attachToRoot false, so the row gets staffLayout's layout
					// params but is added explicitly below.
					final View speakerView = getLayoutInflater().inflate(R.layout.booth_staff_layout, staffLayout, false);
					RoundedImageView icon = (RoundedImageView) speakerView.findViewById(R.id.list_icon);
					TextView content = (TextView)speakerView.findViewById(R.id.list_content);
					TextView subHead = (TextView) speakerView.findViewById(R.id.list_subhead);
					// SIZE_ORIGINAL asks Glide for the image at its full source size rather than
					// the view's size.
					Glide.with(this).load(boothStaff.getImageUrl()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(icon);
					// Names are shown last name first, e.g. "Doe, Jane"; the subhead keeps its
					// layout text when the title is empty.
					content.setText( boothStaff.getLastName() +  ", " +  boothStaff.getFirstName());
					if (!boothStaff.getTitle().isEmpty()) {
						subHead.setText(boothStaff.getTitle());
					}
					speakerView.setOnClickListener(v -> onStaffClicked(boothStaff, v));
					staffLayout.addView(speakerView);
				    
				}						
			}					
		} catch (Exception e) {
			Timber.e(e);		
		}		
		return view;

	}
	

	/**
	 * EventBus delivers this on the posting thread by default, so the refresh is moved to the UI
	 * thread because it changes views; getActivity() is null once the fragment is detached, and
	 * the call would then throw.
	 */
	@Subscribe
	public void onEvent(ExhibitorNotesEvent ene){
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				refreshNotes();				
			}
		});
	}
	
	/**
	 * Looks up the first notes record matching the booth, company and event IDs. When none exists,
	 * both notes views collapse to height 0 rather than GONE; otherwise both get WRAP_CONTENT and
	 * the note text is shown. Only the exhibitor notes view receives text.
	 */
	private void refreshNotes() {
		BaseDao<ExhibitorNotesData, String> notesLoader = new ExhibitorNotesLoader(getActivity().getApplicationContext());
		QueryParams notesParams = new QueryParams();
		notesParams.put("notesBoothID", booth.getBoothID());
		notesParams.put("notesCompanyID", booth.getCompanyID());
		notesParams.put("notesEventID", booth.getAppEventID());
		
		ExhibitorNotesData notes = notesLoader.findFirst(notesParams);	
		
		// show the notes views only when notes exist
		if (notes != null) {
			ButtonStyler.setHeight(myNotesTv, ViewGroup.LayoutParams.WRAP_CONTENT);
			ButtonStyler.setHeight(exNotesTv, ViewGroup.LayoutParams.WRAP_CONTENT);
			exNotesTv.setText(notes.getNotesText());
		}else{
			ButtonStyler.setHeight(myNotesTv, 0);
			ButtonStyler.setHeight(exNotesTv, 0);
		}
	}

	/**
	 * Left empty; all view setup happens in onCreateView.
	 */
	@Override
	protected void setUpViews() {
	}

	/**
	 * Runs on every resume, so the secondary menu is rebuilt and shown each time the screen
	 * returns, as long as the event config has booth JSON.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ConfigInfo event = getEventInfo().getConfig();
		if (EventUtils.hasText(event.getBoothJson())) {
			LinearLayout iconsLayout = (LinearLayout) findView(R.id.secondary_menu_icons);
			RelativeLayout menuLayout = (RelativeLayout) findView(R.id.secondary_menu);
			ImageView menuBackground = (ImageView) findView(R.id.secondary_menu_background_iv);
			AccountSession accountSession = new AccountSession(getAccount().getRole(), event.getEventJson().getBoostSettings());
			BoostSettingsHelper boostSettingsHelper = new BoostSettingsHelper(accountSession);
			BoothSpeakerData firstSpeaker = findFirstSpeaker();
			

			SecondaryMenuConfig.Builder configBuilder = new SecondaryMenuConfig.Builder(getActivity());
			configBuilder.setEvent(getEventInfo());
			configBuilder.setMenuItemClickListener(new MenuItemClickListener(this));
			configBuilder.setMenuSelectionListener(new MenuSelectionListener(this));
			configBuilder.setAccount(getAccount());
			configBuilder.setMenuDismissListener(new MenuDismissListener(this));
			configBuilder.setBooth(booth);
			configBuilder.setShareable(new BoothShareable(booth));
			configBuilder.setFacebookUrl(booth.getCompanyFacebook());
			
			// Boost data is added only when the booth has at least one speaker.
			if (firstSpeaker != null) {
				configBuilder.setBoostData(boostSettingsHelper.createBoostData(findFirstSpeaker()));
			}
			
			// The controller receives the configured menu builder, the menu views found above and
			// the booth JSON; build and show then draw the menu.
			SecondaryMenuController.Builder secondaryMenuBuilder = new SecondaryMenuController.Builder();			
			secondaryMenuBuilder.setActivity(getActivity());
			secondaryMenuBuilder.setLoader(this.imageLoader);
			secondaryMenuBuilder.setEvent(getEventInfo());
			secondaryMenuBuilder.setBoothJson(event.getBoothJson());
			secondaryMenuBuilder.setBackgroundView(menuBackground);
			secondaryMenuBuilder.setMenuLayout(menuLayout);
			secondaryMenuBuilder.setIconsLayout(iconsLayout);
			secondaryMenuBuilder.setConfig(configBuilder);
			SecondaryMenuController controller = secondaryMenuBuilder.build();
			controller.show();
		}
	}

	/**
	 * Queries speakers by the event ID from event info and by the booth ID, returning the first
	 * result or null when the list is empty.
	 */
	private BoothSpeakerData findFirstSpeaker() {
		BaseDao<BoothSpeakerData, String> boothSpeakerLoader = new BoothSpeakerLoader(getActivity().getApplicationContext());
		QueryParams boothSpeakerParams = new QueryParams();
		boothSpeakerParams.put("appEventID", getEventInfo().getEventId());
		boothSpeakerParams.put("boothID", booth.getBoothID());
		List<BoothSpeakerData> speakers = boothSpeakerLoader.query(boothSpeakerParams);
		
		if (speakers.size() > 0) {
			return speakers.get(0);
		}
			
		return null;
	}	
	
	/**
	 * Opens the staff screen with the staff member's int ID under "boothstaffid" and the whole
	 * booth under "booth"; putSerializable accepts the booth because BoothData is Serializable.
	 */
	public void onStaffClicked(BoothStaff boothStaff, View view){
		Bundle bundle = new Bundle();
		bundle.putInt("boothstaffid", boothStaff.getBoothStaffId());
		bundle.putSerializable("booth", booth);
		startActivity(ActivityIntentFactory.createIntent(view.getContext(), ActivityType.EXHIBITOR_STAFF, bundle));
	}
}

/*
 * Edits one lead's profile and sends changes back through a view model. onCreate injects
 * dependencies, binds the views, observes the lead, state-list and update-result streams, then
 * asks for screen data by the account id in the launching intent. A successful load themes the
 * header, fills the fields and photo, and fills the country spinner, which in turn requests the
 * matching state list. Each edit can recompute whether the save button shows by comparing the
 * screen with the loaded lead. Saving copies the trimmed text into that lead and asks the view
 * model to update it; success returns the account id to the caller and closes the screen.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import butterknife.Action
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections

import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadEditScreenData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.domain.util.Status
import com.velnevio.mydefaultpname.attendees.SocialLinkFocusListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory
import com.velnevio.mydefaultpname.images.PhotoLoadingListener
import com.velnevio.mydefaultpname.presenteradapters.AttendeeSpinnerAdapter
import com.velnevio.mydefaultpname.utils.FileUtils
import com.velnevio.tsmb17.R
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.nostra13.universalimageloader.core.assist.FailReason

import dagger.android.AndroidInjection

import java.io.FileNotFoundException

import javax.inject.Inject

import timber.log.Timber

class LeadEditActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: LeadViewModelFactory
    /**
     * Assigned in onCreate before any observer is registered or any load is requested, so every
     * callback below can use it.
     */
    private lateinit var viewModel: LeadEditViewModel

    /**
     * Set only by a successful load in onLeadLoaded. updateSaveButtonVisibility, onStatesLoaded
     * and onSaveBtnClick all read it, so none of them may run before that load.
     */
    lateinit var lead: Lead
    /**
     * The photo currently on screen: null after the user deletes it, or a uri after a new pick. It
     * is compared against lead.photoURL to detect a change and is written into the lead on save.
     */
    private var photoUrl: String? = null

    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText

    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText

    @BindView(R.id.position_et)
    lateinit var position_et: EditText

    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText

    @BindView(R.id.city_et)
    lateinit var city_et: EditText

    @BindView(R.id.state_et)
    lateinit var state_et: EditText

    @BindView(R.id.country_et)
    lateinit var country_et: EditText

    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText

    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText

    @BindView(R.id.email_et)
    lateinit var email_et: EditText

    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText

    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText

    @BindView(R.id.bio_et)
    lateinit var bio: EditText

    @BindView(R.id.btnSave)
    lateinit var btnSave: View

    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * These headings and the icons below are recoloured with the configured navigation background
     * colour once the lead loads.
     */
    @BindViews(R.id.contact_details_txt, R.id.personal_details_txt, R.id.organization_details_txt, R.id.location_details_txt, R.id.social_details_txt, R.id.bio_details_txt)
    lateinit var details: List<TextView>

    @BindViews(R.id.personal_details_iv, R.id.organization_details_iv, R.id.bio_details_iv, R.id.social_media_details_iv, R.id.location_details_iv, R.id.contact_details_iv)
    lateinit var icons: List<ImageView>

    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner

    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner

    /**
     * Holds the same list given to the country spinner, so a spinner position indexes straight
     * into it.
     */
    var countryList: List<String> = ArrayList()
        private set
    /**
     * Attached to the twitter field in onCreate. The linkedIn listener below is attached to the
     * linkedIn field the same way.
     */
    private val twitterFocusListener = SocialLinkFocusListener("https://twitter.com/")
    private val linkedInFocusListener = SocialLinkFocusListener("https://www.linkedin.com/in/")
    /**
     * Set to "1" when the user deletes the photo and to "0" when a new one is picked. It is loaded
     * from the lead and compared with lead.photoDeleteFlag to decide whether saving is needed.
     */
    private var photoDeleteFlag: String? = "0"

    var stateList: List<String> = ArrayList()
        private set


    /**
     * Position 0 is DEFAULT_POSITION, the entry passed to the adapter, so picking it leaves the
     * country text and state list untouched.
     */
    private val countrySelectionListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            if (pos != 0) {
                val selectedCountry = countryList[pos]
                country_et.setText(selectedCountry)
                loadStates(selectedCountry)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            //do nothing
        }
    }

    private fun updateSaveButtonVisibility() {
        // Any difference shows the save button at once. Text is trimmed and null is treated as
        // empty. For example, a null lead.fn against an empty field counts as unchanged, and " Ann
        // " against "Ann" also matches. The photo check compares raw nullable values, so null
        // against "" counts as a change.
        if (lead.photoURL != photoUrl || !nullToEmpty(lead.fn).equals(getTrimmedText(first_name_et)) || !nullToEmpty(lead.ln).equals(getTrimmedText(last_name_et)) || !nullToEmpty(lead.pos).equals(getTrimmedText(position_et)) || !nullToEmpty(lead.org).equals(getTrimmedText(organization_et)) || !nullToEmpty(lead.web).equals(getTrimmedText(organizationWebsite)) || !nullToEmpty(lead.city).equals(getTrimmedText(city_et)) || !nullToEmpty(lead.state).equals(getTrimmedText(state_et)) || !nullToEmpty(lead.country).equals(getTrimmedText(country_et)) || !nullToEmpty(lead.cell).equals(getTrimmedText(cell_phone_et)) || !nullToEmpty(lead.office).equals(getTrimmedText(office_phone_et)) || !nullToEmpty(lead.email).equals(getTrimmedText(email_et)) || !nullToEmpty(lead.twitter).equals(getTrimmedText(twitter)) || !nullToEmpty(lead.lin).equals(getTrimmedText(linkedIn)) || !nullToEmpty(lead.bio).equals(getTrimmedText(bio))) {
            btnSave.visibility = View.VISIBLE
            return
        }
        // When all the text and the photo uri match, only a change in the delete flag can still
        // require saving.
        if (lead.photoDeleteFlag == photoDeleteFlag) {
            btnSave.visibility = View.GONE
        } else {
            btnSave.visibility = View.VISIBLE
        }
    }

    /**
     * Null and empty both become "", so a blank field matches a missing value on the lead.
     */
    private fun nullToEmpty(value: String?): String {
        return if (value == null || value.isEmpty()) {
            ""
        } else value
    }

    private fun getTrimmedText(text: EditText): String {
        return text.text.toString().trim()
    }

    private fun loadStates(countryName: String) {
        viewModel.getStates(countryName)
    }

    /**
     * Data is a Boolean. True also pushes the lead to the server. In either success case the
     * screen finishes with RESULT_OK and the account id. An error only shows a toast and leaves
     * the screen open for another try.
     */
    private fun onLeadUpdated(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                val didUpdate = result.data!! as Boolean
                if (didUpdate) {
                    viewModel.sendLeadProfileDataToServer(lead)
                }
                val resultIntent = Intent()
                resultIntent.putExtra("LeadAccountID", lead.accountID)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            Status.ERROR -> {
                hideLoading()
                val error = result.error
                EventUtils.showToast(this, error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    /**
     * Runs once for each emission of leadData. The text watchers are added only after the fields
     * are filled, so that initial fill reaches none of them.
     */
    private fun onLeadLoaded(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                val screenData = result.data!! as LeadEditScreenData
                lead = screenData.lead
                val configData = screenData.config
                // Header text and icons take navFgColor. Color.parseColor throws
                // IllegalArgumentException on a value it cannot parse.
                val headerView = findViewById<RelativeLayout>(R.id.header)
                for (i in 0 until headerView.childCount) {
                    val view = headerView.getChildAt(i)
                    if (view is TextView) {
                        view.setTextColor(Color.parseColor(configData.navFgColor))
                    } else if (view is ImageView) {
                        DrawableCompat.setTint(view.drawable, Color.parseColor(configData.navFgColor))
                    }
                }
                headerView.background = ColorDrawable(Color.parseColor(configData.navBgColor))
                // This check governs only the section icons and headings. The header background
                // above is parsed without it.
                if (EventUtils.hasText(configData.navBgColor)) {
                    val themeColor = Color.parseColor(configData.navBgColor)
                    // MULTIPLY blends the theme colour into each icon's pixels rather than
                    // replacing them.
                    ViewCollections.run(icons, Action<ImageView> { view, _ -> view.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY) })
                    ViewCollections.run(details, Action<TextView> { view, _ -> view.setTextColor(themeColor) })
                }
                // Copying the lead's photo state makes the starting screen equal to the lead, so
                // the save button starts hidden. showDefaultPhoto recomputes visibility, but
                // loadPhoto does not.
                photoUrl = lead.photoURL
                photoDeleteFlag = lead.photoDeleteFlag
                if (photoUrl != null && !photoUrl!!.isEmpty()) {
                    loadPhoto(photoUrl!!)
                } else {
                    showDefaultPhoto()
                }
                val countryNames = screenData.countries
                countryList = countryNames
                val country = lead.country
                val adapter = AttendeeSpinnerAdapter(
                    this,
                    R.layout.attendee_profile_spinner_textview,
                    countryNames,
                    DEFAULT_POSITION
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                countrySpinner.adapter = adapter
                countrySpinner.onItemSelectedListener = countrySelectionListener
                // A country present in the list is selected, and its states are requested.
                // Otherwise the text field keeps the lead's raw country and the spinner moves to
                // the "Select a Country..." entry.
                if (EventUtils.hasText(country) && countryNames.indexOf(country) != -1) {
                    country_et.setText(country)
                    countrySpinner.setSelection(countryNames.indexOf(country))
                    loadStates(country)
                } else {
                    country_et.setText(country)
                    countrySpinner.setSelection(countryNames.indexOf("Select a Country..."))
                    loadStates("Select a Country...")
                }
                // The state field is left for onStatesLoaded, which fills it once the state list
                // arrives.
                first_name_et.setText(nullToEmpty(lead.fn))
                last_name_et.setText(nullToEmpty(lead.ln))
                position_et.setText(nullToEmpty(lead.pos))
                organization_et.setText(nullToEmpty(lead.org))
                organizationWebsite.setText(nullToEmpty(lead.web))
                city_et.setText(nullToEmpty(lead.city))
                cell_phone_et.setText(nullToEmpty(lead.cell))
                office_phone_et.setText(nullToEmpty(lead.office))
                email_et.setText(nullToEmpty(lead.email))
                twitter.setText(nullToEmpty(lead.twitter))
                linkedIn.setText(nullToEmpty(lead.lin))
                bio.setText(nullToEmpty(lead.bio))
                first_name_et.addTextChangedListener(FirstNameWatcher(this))
                last_name_et.addTextChangedListener(LastNameWatcher(this))
                position_et.addTextChangedListener(PositionWatcher(this))
                organization_et.addTextChangedListener(OrganizationWatcher(this))
                organizationWebsite.addTextChangedListener(WebsiteWatcher(this))
                city_et.addTextChangedListener(CityWatcher(this))
                state_et.addTextChangedListener(StateWatcher(this))
                country_et.addTextChangedListener(CountryWatcher(this))
                cell_phone_et.addTextChangedListener(CellPhoneWatcher(this))
                office_phone_et.addTextChangedListener(OfficePhoneWatcher(this))
                email_et.addTextChangedListener(EmailWatcher(this))
                twitter.addTextChangedListener(TwitterWatcher(this))
                linkedIn.addTextChangedListener(LinkedInWatcher(this))
                bio.addTextChangedListener(BioWatcher(this))
            }
            Status.ERROR -> {
                hideLoading()
                val error = result.error
                showAlert("Alert", error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    /**
     * Rebuilds the state spinner for each state list that arrives. The lead's saved state is
     * selected only if the new list contains it. Example: lead.state "Ohio" with a list lacking it
     * clears the state field to "".
     */
    private fun onStatesLoaded(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                val stateNames = result.data!! as List<String>
                Timber.d("state list = $stateNames")
                // Hides the state_hider view once a list has arrived.
                stateHider.visibility = View.GONE
                stateList = stateNames
                val state = lead.state
                val adapter = AttendeeSpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, stateNames, DEFAULT_POSITION)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                stateSpinner.adapter = adapter
                stateSpinner.onItemSelectedListener = stateSelectionListener
                if (EventUtils.hasText(state) && stateNames.indexOf(state) != -1) {
                    state_et.setText(state)
                    stateSpinner.setSelection(stateNames.indexOf(state))
                } else {
                    state_et.setText("")
                }
            }
            Status.ERROR -> {
                hideLoading()
                val error = result.error
                EventUtils.showToast(this, error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    /**
     * The item order in showPhotoOptions fixes the meaning of pos: 0 deletes, and anything else
     * opens the cropper with a square 1:1 frame and guidelines. The crop comes back in
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun onPhotoSourceSelected(dialog: DialogInterface, pos: Int) {
        if (pos == 0) {
            photoDeleteFlag = "1"
            photoUrl = null
            showDefaultPhoto()
        } else {
            val activity = CropImage.activity()
            activity.setGuidelines(CropImageView.Guidelines.ON)
            activity.setAspectRatio(1, 1)
            activity.start(this)
        }
    }

    /**
     * Passed to imageLoader.showImage as a drawable resource uri whenever no photo is shown.
     */
    private var defaultPhotoUri = "drawable://" + R.drawable.default_lead_photo
    /**
     * Uses the same position-0 rule as the country listener. Positions index stateList, which
     * matches the spinner's adapter.
     */
    private val stateSelectionListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            if (pos != 0) {
                val selectedState = stateList[pos]
                state_et.setText(selectedState)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            //do nothing
        }
    }

    /**
     * Calls updateSaveButtonVisibility, which reads lead, so this must run only after the lead has
     * loaded.
     */
    private fun showDefaultPhoto() {
        imageLoader.showImage(attendeePhotoIV, defaultPhotoUri)
        attendeePhotoIV.setOnClickListener(PhotoAreaClickListener(this))
        updateSaveButtonVisibility()
    }

    /**
     * Loading runs through imageLoader with a listener. A failure falls back to the default photo,
     * which also replaces the click listener set below.
     */
    private fun loadPhoto(url: String) {
        imageLoader.loadImage(attendeePhotoIV, url, object : PhotoLoadingListener {
            override fun onLoadingStarted(s: String, view: View) {}
            override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {
                showDefaultPhoto()
            }

            override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {}
            override fun onLoadingCancelled(s: String, view: View) {}
        })
        attendeePhotoIV.setOnClickListener { showPhotoOptions() }
    }

    private fun showPhotoOptions() {
        // The delete item is wrapped in a red font tag. The array order defines the positions that
        // onPhotoSourceSelected interprets.
        val items = arrayOf<CharSequence>(Html.fromHtml("<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"), getString(R.string.new_photo))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(items) { dialog, pos ->
            onPhotoSourceSelected(dialog, pos)
        }
        builder.show()
    }

    /**
     * Skips view changes once the activity is finishing or destroyed, since results can arrive
     * late.
     */
    override fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled pick or crop leaves the photo, flags and button
     * untouched.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var resultUri: Uri? = null
            when (requestCode) {
                RESULT_LOAD_IMG -> {
                    loadPhoto(data?.data.toString())
                    photoUrl = data?.data.toString()
                    photoDeleteFlag = "0"
                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    if (result != null) {
                        resultUri = result.uri
                    }
                    // A successfully shown new photo clears the delete flag, so a delete followed
                    // by a new pick saves as a replacement.
                    try {
                        loadPhoto(resultUri.toString())
                        photoUrl = resultUri.toString()
                        photoDeleteFlag = "0"
                    } catch (e: FileNotFoundException) {
                        Timber.e(e)
                    } catch (e: NullPointerException) {
                        // fall back to the file path behind the cropped image's uri
                        val filePath = FileUtils.getPath(
                            applicationContext, resultUri
                        )
                        loadPhoto("file://$filePath")
                        photoUrl = "file://$filePath"
                        photoDeleteFlag = "0"
                    }
                }
            }
            // After any accepted result, the photo opens the options dialog and save visibility is
            // recomputed against the lead.
            attendeePhotoIV.setOnClickListener { showPhotoOptions() }
            updateSaveButtonVisibility()
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        finish()
    }

    /**
     * Overwrites the loaded lead in place. The outcome arrives later through updateResult in
     * onLeadUpdated. Full names are derived from the trimmed parts: "Ann" and "Lee" give "Ann Lee"
     * and "Lee, Ann". An empty first name gives " Lee" and "Lee, ".
     */
    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        lead.photoURL = photoUrl
        lead.fn = getTrimmedText(first_name_et)
        lead.ln = getTrimmedText(last_name_et)
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        lead.pos = getTrimmedText(position_et)
        lead.org = getTrimmedText(organization_et)
        lead.web = getTrimmedText(organizationWebsite)
        lead.city = getTrimmedText(city_et)
        lead.state = getTrimmedText(state_et)
        lead.country = getTrimmedText(country_et)
        lead.cell = getTrimmedText(cell_phone_et)
        lead.office = getTrimmedText(office_phone_et)
        lead.email = getTrimmedText(email_et)
        lead.twitter = getTrimmedText(twitter)
        lead.lin = getTrimmedText(linkedIn)
        lead.bio = getTrimmedText(bio)
        lead.photoDeleteFlag = photoDeleteFlag
        viewModel.updateLead(lead)
    }

    /**
     * Order matters here. Injection comes before super.onCreate, binding comes before any observer
     * that touches views, and observers are registered before the load request so they receive its
     * result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_lead_edit)
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadEditViewModel::class.java)
        viewModel.leadData.observe(this) { this.onLeadLoaded(it) }
        viewModel.statesData.observe(this) { this.onStatesLoaded(it) }
        viewModel.updateResult.observe(this) { this.onLeadUpdated(it) }
        // The account id is passed on as read and may be null if the extra is absent.
        val accountId = this.intent.getStringExtra("LeadAccountID")
        viewModel.getLeadEditScreenData(accountId)
        twitter.onFocusChangeListener = twitterFocusListener
        linkedIn.onFocusChangeListener = linkedInFocusListener
    }

    override fun showLoading() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun onExtraSetup() {
    }

    /**
     * Requests states for whatever country text was typed, independent of the spinner selection.
     */
    @OnClick(R.id.country_submit_btn)
    fun submit(view: View?) {
        loadStates(country_et.text.toString())
    }

    companion object {
        /**
         * Passed to both spinner adapters. It is also the position that both selection listeners
         * ignore.
         */
        const val DEFAULT_POSITION = 0
        /**
         * Request code matched in onActivityResult for a picked image, taking the uri from the
         * returned intent.
         */
        private const val RESULT_LOAD_IMG = 5
        /**
         * Static entry point, also callable from Java, that lets other classes recompute the save
         * button for a given activity.
         */
        @JvmStatic
        fun onFieldsChanged(activity: LeadEditActivity) {
            activity.updateSaveButtonVisibility()
        }
    }
}

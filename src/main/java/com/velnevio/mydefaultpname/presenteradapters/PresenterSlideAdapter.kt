/*
 * Builds one list row per presenter, showing a photo, name, organization and a button whose label
 * and colors depend on whether the adapter serves slides or handouts. The presenter list, config
 * and material are fixed at construction. getView inflates a fresh row on every call, reads the
 * presenter at that position and fills the row from it. The audio label and the enabled button
 * take colors parsed from the config.
 */
package com.velnevio.mydefaultpname.presenteradapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velnevio.mydefaultpname.EventUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.utils.ui.ButtonStyler
import com.velnevio.tsmb17.R

class PresenterSlideAdapter(
    private val context: Context,
    private val presenters: List<PresenterData>,
    private val configInfo: ConfigInfo,
    private val material: Material,
) : BaseAdapter() {

    /**
     * Looked up once per adapter and reused for every row.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = presenters.size

    override fun getItem(position: Int): Any = presenters[position]

    /**
     * The row id is just its position, so ids follow list order rather than presenter identity.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is never reused, so each call creates a new view; the annotation silences
        // the lint warning about this.
        val rowView = inflater.inflate(R.layout.presenter_slide_cell, parent, false)
        val speakerImage: ImageView = rowView.findViewById(R.id.speaker_iv)!!
        val speakerName: TextView = rowView.findViewById(R.id.speaker_tv)!!
        val orgName: TextView = rowView.findViewById(R.id.org_tv)!!
        val button: Button = rowView.findViewById(R.id.viewSlidesButton)!!

        //audio
        val slideAudioTextView: TextView = rowView.findViewById(R.id.slide_audio_text)!!
        slideAudioTextView.visibility = View.GONE
        // Color.parseColor throws IllegalArgumentException if navBgColor is not a colour string it
        // accepts, such as "#RRGGBB".
        slideAudioTextView.setTextColor(Color.parseColor(configInfo.navBgColor))
        val audioDrawables = slideAudioTextView.compoundDrawables
        // Index 0 is the left compound drawable. mutate gives this row its own drawable state, so
        // the tint does not spread to other views sharing the same resource.
        val audioDrawable = audioDrawables[0].mutate()
        audioDrawable.setTint(Color.parseColor(configInfo.navBgColor))

        // get the info for this presenter
        val data: PresenterData = presenters[position]

        // PHOTO //
        val loader: ImageLoader = ImageLoaderFactory.createImageLoader(0)
        when {
            // With a photo value the URL is the fixed uploads path plus that value. Otherwise the
            // image is hidden with INVISIBLE, so it still keeps its space in the layout.
            EventUtils.hasText(data.photo) -> {
                val pathToFile =
                    "http://www.event-portal.example/Uploads/portal/photos/${data.photo}"
                loader.load(speakerImage, pathToFile)
            }
            else -> speakerImage.visibility = ImageView.INVISIBLE
        }
        // NAME //
        speakerName.text = data.fulln

        // ORG //
        orgName.text = data.org

        // Button
        when (material) {
            Material.SLIDE -> when {
                // Without slides the button gets the no-slides label and a fixed resource
                // background. Its text colour is left at the layout default.
                !data.hasSlides() -> {
                    button.isEnabled = true
                    button.text = context.getText(R.string.no_slides_button)
                    ButtonStyler.setBackgroundColor(
                            button, ContextCompat.getColor(context, R.color.no_slides_button_bg))
                }
                else -> {
                    button.isEnabled = false
                    button.text = context.getText(R.string.view_slides_button)
                    button.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ButtonStyler.setBackgroundColor(button, Color.parseColor(configInfo.navBgColor))
                    // The audio label becomes visible only for a presenter with both slides and
                    // audio; in every other branch it stays GONE from the setup above.
                    slideAudioTextView.visibility = View.GONE
                    when {
                        data.hasAudio() -> slideAudioTextView.visibility = View.VISIBLE
                        else -> slideAudioTextView.visibility = View.GONE
                    }
                }
            }
            Material.HANDOUT -> when {
                // A handout version of zero or below is treated as no handout.
                data.getHandoutVersion() <= 0 -> {
                    button.isEnabled = true
                    button.text = context.getText(R.string.no_handout_button)
                    ButtonStyler.setBackgroundColor(
                            button, ContextCompat.getColor(context, R.color.no_slides_button_bg))
                }
                else -> {
                    button.isEnabled = false
                    button.text = context.getText(R.string.view_handout_button)
                    button.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ButtonStyler.setBackgroundColor(button, Color.parseColor(configInfo.navBgColor))
                }
            }
            else -> {}
        }
        // Clearing the transformation shows the label exactly as the string resource has it,
        // instead of upper-cased by a button style.
        button.transformationMethod = null
        // For any position inside the list, this keeps whatever enabled state the branches above
        // chose.
        button.isEnabled = button.isEnabled && presenters.size > position

        return rowView
    }

}

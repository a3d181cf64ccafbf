package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import android.view.View
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView

/**
 * A tap on the lead's default photo: a new photo through the crop screen.
 */
class PhotoAreaClickListener(private val activity: LeadEditActivity) : View.OnClickListener {

  override fun onClick(view: View?) {
    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(activity)
  }
}

/*
 * Runnable that shows or hides a row's header text depending on how many lines the sibling title
 * view uses.
 */
package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.tsmb17.R

class SessionHeaderUpdater(headerView: TextView, data: PresentationData) :
    Runnable {
    @JvmField
    val headerView: TextView
    @JvmField
    val presentation: PresentationData

    init {
        this.headerView = headerView
        this.presentation = data
    }

    override fun run() {
        // The header's parent must be a ViewGroup containing R.id.row_title_tv; otherwise the cast
        // or the !! throws.
        val parentView = headerView.getParent() as ViewGroup
        val titleTextView: TextView = parentView.findViewById<TextView>(R.id.row_title_tv)!!
        // only show the start time when the title fits on a single line
        if (titleTextView.getLineCount() > 1) {
            headerView.setVisibility(View.GONE)
        } else {
            headerView.setText(presentation.sessionHeaderStart)
            headerView.setVisibility(View.VISIBLE)
            headerView.setTextColor(Color.parseColor("#7c7a7e"))
        }
    }
}

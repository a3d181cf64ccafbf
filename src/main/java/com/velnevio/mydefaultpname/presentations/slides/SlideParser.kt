/*
 * Fetches slide JSON from a URL and merges its speaker and slide-count details into stored
 * presentations, all during construction. Gson reads the body into SlidesData, and each entry's
 * harvesterID finds a stored presentation through PresentationRepository, which receives the
 * distinct speakers and is saved as each is added. A presentationid query parameter other than "0"
 * sets PresentationDisplayActivity.hasPresentationId: false when the JSON yields no presentations,
 * true otherwise. An IOException, including the one thrown for missing data, is logged and ends
 * the work.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.content.Context
import android.util.Log
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.dao.BaseDao
import com.velnevio.mydefaultpname.dao.QueryParams
import com.google.gson.Gson
import org.xml.sax.helpers.DefaultHandler
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder

class SlideParser(
    context: Context,
    conference: Conference,
    url: URL
) : DefaultHandler() {

  private var slidePresentations: ArrayList<SlidePresentationData>? = null
  private var slideCount = 0

  init {

    try {
      val inputStream: InputStream = url.openStream()
      val reader = InputStreamReader(inputStream)

      // reader.use closes the stream even if Gson throws.
      slidePresentations = reader.use { Gson().fromJson(it, SlidesData::class.java).presentations }

      val dao: BaseDao<PresentationData, String> = PresentationRepository(context, conference)

      val parsed = parseQuery(url)

      val presentationId = parsed["presentationid"]

      if (slidePresentations == null) {
        if (presentationId != null && presentationId != "0") {
          PresentationDisplayActivity.hasPresentationId = false
        }

        throw IOException("No Slide Data Available")
      }

      if (presentationId != null && presentationId != "0") {
        PresentationDisplayActivity.hasPresentationId = true
      }

      for (presentation in slidePresentations!!) {
        val list = ArrayList<SlideSpeakerData>()
        // Reset for each presentation so the total covers only its own speakers.
        slideCount = 0
        val query: QueryParams = QueryParams()

        query.put("harvPresID", presentation.harvesterID.toString())
        val pPresentation = dao.findFirst(query)

        val speakerIds = ArrayList<Int>()

        for (speaker in presentation.speakers) {

          // Speakers repeating an id are skipped, so their slides are counted once; without a
          // stored match nothing is gathered.
          if (pPresentation != null && !speakerIds.contains(speaker.id)) {
            list.add(speaker)
            // The same growing list is reassigned, so each save carries every speaker added so
            // far.
            pPresentation.slideSpeakerData = list
            slideCount += speaker.slideCount
            speakerIds.add(speaker.id)
            dao.save(pPresentation)
          }

        }
        pPresentation?.slideCount = slideCount.toString()
      }

    } catch (e: IOException) {
      Log.e("SlideParser", e.localizedMessage)
      e.printStackTrace()
    }

  }

  fun parseQuery(url: URL): Map<String, String> {
    val queryPairs: MutableMap<String, String> = LinkedHashMap()
    try {
      val query: String = url.query as String
      val pairs = query.split("&".toRegex()).toTypedArray()
      for (pair in pairs) {
        // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; a later duplicate key
        // replaces the earlier value.
        val idx = pair.indexOf("=")
        val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
        val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
        queryPairs[key] = value
      }
    } catch (err: UnsupportedEncodingException) {
      err.printStackTrace()
    }
    return queryPairs
  }
}

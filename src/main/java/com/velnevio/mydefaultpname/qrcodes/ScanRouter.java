/*
 * Decides what a scanned QR text opens, trying in order a poster, a presentation, a task and
 * finally a web link. Lookups use the text after the last "=", while the link fallback uses the
 * full text. A task whose achievement is already affirmative is left alone, so the scan has no
 * visible effect.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDataManager;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskRepository;
import com.velnevio.tsmb17.R;

/**
 * Provide device with next action to take based on contents of QR Scan.
 */
public class ScanRouter implements ScanHandler {

    @Override
    public void route(Context context, String contents, Conference conference) {

        // For example, "code?id=P12" gives "P12". Text without "=" makes lastIndexOf return -1, so
        // adding 1 keeps the whole string.
        String trimmedContents = contents.substring(contents.lastIndexOf("=") + 1);

        PosterData posterData = new PosterDataManager(context).findPoster(conference.getAccount(), trimmedContents, conference);
        if (posterData != null) {
            //Is a poster
            ActivityLauncher.openPoster(context, posterData);
        } else {
            //Is a presentation
            PresentationRepository presentationRepository = new PresentationRepository(context, conference);
            Presentation presentation = presentationRepository.findPresentation(trimmedContents);
            if (presentation != null) {
                ActivityLauncher.openPresentation(context, presentation.getId());
            } else {
                TaskRepository taskRepository = new TaskRepository(context);
                TaskData taskData = taskRepository.findTask(trimmedContents, conference.getEventId());
                //Is a task
                if (taskData == null) {
                    //It is a URL!
                    try {
                        if (!contents.toLowerCase().startsWith("http://")
                                && !contents.toLowerCase().startsWith("https://")) {
                            contents = "http://" + contents;
                        }

                        Uri uri = Uri.parse(contents);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The flag is needed because the context may not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A task opens only when it has no achievement or its status is not
                    // affirmative. It is first marked as scanned and saved, then passed whole to
                    // TaskDisplayActivity as an extra.
                    if (taskData.getAchievement() == null || !EventUtils.isAffirmative(taskData.getAchievement().getStatus())) {
                        taskData.setScanned("1");
                        taskRepository.update(taskData);
                        Intent i = new Intent(context, TaskDisplayActivity.class);
                        i.putExtra("taskExtra", taskData);
                        context.startActivity(i);
                    }
                }
            }
        }
    }
}

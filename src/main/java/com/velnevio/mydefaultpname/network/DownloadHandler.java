package com.velnevio.mydefaultpname.network;

/**
 * The stage after a download: a loader that stores the downloaded data, or the next download.
 */
public interface DownloadHandler {
}

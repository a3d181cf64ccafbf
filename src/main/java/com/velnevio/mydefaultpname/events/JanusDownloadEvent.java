package com.velnevio.mydefaultpname.events;

/**
 * Posted when the internet connection is available again.
 */
public class JanusDownloadEvent {
}

package com.velnevio.mydefaultpname.events;

/**
 * Posted when the device has no internet connection.
 */
public class NoInternetEvent {
}

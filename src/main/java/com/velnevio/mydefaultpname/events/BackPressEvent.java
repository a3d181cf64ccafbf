package com.velnevio.mydefaultpname.events;

/**
 * Posted when the user leaves a scanner with the back button.
 */
public class BackPressEvent {
}

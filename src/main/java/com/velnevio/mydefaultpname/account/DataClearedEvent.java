package com.velnevio.mydefaultpname.account;

/**
 * Posted when an event's data was wiped from the device and its user logged out.
 */
public class DataClearedEvent {
}

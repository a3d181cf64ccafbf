package com.velnevio.mydefaultpname.sessions;

/**
 * A session of the event; its columns come with the session screens.
 */
public class SessionData {
}

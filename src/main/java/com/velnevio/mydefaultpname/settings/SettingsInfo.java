package com.velnevio.mydefaultpname.settings;

/**
 * The user's app settings. No setting is read or written by the login screens; the
 * Wi-Fi download choice comes with the Wi-Fi screen.
 */
public class SettingsInfo {
}

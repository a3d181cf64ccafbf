package com.velnevio.mydefaultpname.login;

/**
 * Posted when a background login has stored the account and marked the event logged in.
 */
public class LoginSuccessEvent {
}

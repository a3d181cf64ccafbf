package com.velnevio.mydefaultpname.service;

import android.app.Service;

/**
 * The app's started (not bound) services.
 */
public abstract class BaseService extends Service {
}

/*
 * Checks connectivity as a Callable that returns Kotlin's Unit when online and otherwise throws an
 * Exception carrying the localized no-internet text; both the context and the string come from the
 * application singleton.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;

import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.tsmb17.R;

import java.util.concurrent.Callable;

import kotlin.Unit;

/* Fails with a readable message when there is no internet connection. */
public final class ConnectionChecker implements Callable<Unit> {
    /**
     * Shared stateless instance; the private constructor keeps it the only one.
     */
    public static final ConnectionChecker INSTANCE = new ConnectionChecker();

    @Override
    public final Unit call() throws Exception {
        Context context = EventScribeApplication.getInstance().getApplicationContext();
        if (!NetworkUtils.isConnected(context)) {
            throw new Exception(EventScribeApplication.getInstance().getString(R.string.no_internet_connection));
        }
        return Unit.INSTANCE;
    }

    private ConnectionChecker() {
    }
}

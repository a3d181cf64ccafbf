/*
 * Offers one shared RxJava error consumer that writes every throwable it receives to the Timber
 * error log.
 */
package com.velnevio.mydefaultpname.qrcodes;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

/**
 * Logs the {@link Throwable} it receives.
 */
public final class ErrorLogger implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private ErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
    }

}

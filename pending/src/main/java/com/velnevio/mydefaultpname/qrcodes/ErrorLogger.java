package com.velnevio.mydefaultpname.qrcodes;

/**
 * Logs the {@link Throwable} it receives.
 */
public final class ErrorLogger implements f.a.a.b.c_2 {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        j.a.a.d(throwable);
    }

}

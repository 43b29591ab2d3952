package com.welroria.fj400.util;

import android.content.Context;

/**
 * Reports an uncaught exception through TestUtils, then hands it to the handler that was there
 * before. Installed once; a later init only changes the context.
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {
    private static CrashUtil instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static void init(Context context) {
        if (instance == null || Thread.getDefaultUncaughtExceptionHandler() != instance) {
            instance = new CrashUtil();
            instance.previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        instance.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new TestUtils(context).sendException(throwable);
        try {
            // The report goes out on its own thread; give it time before the process ends.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

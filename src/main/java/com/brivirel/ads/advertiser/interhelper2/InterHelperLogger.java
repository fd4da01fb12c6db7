/*
 * Static, level-gated logging for the interstitial helper. sLogLevel starts at LEVEL_NONE, so
 * nothing passes the gates until setLogLevel raises it to LEVEL_DEBUG or higher. At that level
 * logState hands the state to AdTracker, and the varargs debug formats its message and forwards
 * the text to the single-argument debug.
 */
package com.brivirel.ads.advertiser.interhelper2;

import android.support.annotation.Keep;

import app.ads.interhelper.processor.InterstitialState;
import app.tracking.events.log.AdTracker;

@Keep
public final class InterHelperLogger {
    public static final String TAG = "InterHelper2";

    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;

    public static int sLogLevel = LEVEL_NONE;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void logState(InterstitialState state) {
        if (sLogLevel >= LEVEL_DEBUG)
            AdTracker.log("", state);
    }

    public static void debug(String message) {
    }

    public static void debug(String format, Object... args) {
        if (sLogLevel >= LEVEL_DEBUG)
            debug(formatMessage(format, args));
    }

    public static void info(String message) {
    }

    public static void warn(String message) {
    }

    public static void warn(String message, Throwable throwable) {
    }

    public static void error(String message) {
    }

    public static void error(String message, Throwable throwable) {
    }

    public static void verbose(String message) {
    }

    /**
     * With no arguments the format is returned untouched, so a message containing a literal % is
     * never parsed by String.format.
     */
    public static String formatMessage(String format, Object... args) {
        if (args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }
}

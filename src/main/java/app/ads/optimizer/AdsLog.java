/*
 * Gates three log methods on one shared static threshold: info needs logLevel of at least 3, debug
 * 4 and error 1. The default of -1 enables none of them.
 */
package app.ads.optimizer;

import java.util.Locale;

public final class AdsLog {
  public static int logLevel = -1;

  // The messages are only formatted; nothing is written out.
  public static void logInfo(String tag, String format, Object... args) {
    if (logLevel >= 3) {
      String.format(Locale.ENGLISH, format, args);
    }
  }

  public static void logDebug(String tag, String format, Object... args) {
    if (logLevel >= 4) {
      String.format(Locale.ENGLISH, format, args);
    }
  }

  public static void logError(String tag, String format, Object... args) {
    if (logLevel >= 1) {
      String.format(Locale.ENGLISH, format, args);
    }
  }
}

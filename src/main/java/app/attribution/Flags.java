/*
 * Global mutable logging settings: the log level defaults to INFO and debug timing is off.
 */
package app.attribution;

import android.util.Log;

public class Flags {

	public static int logLevel = Log.INFO;
	public static boolean debugEnabled = false;
}

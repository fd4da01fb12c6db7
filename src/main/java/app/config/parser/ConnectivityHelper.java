/*
 * Holds a Context for connectivity work; the no-argument Handler constructor needs a Looper on the
 * calling thread.
 */
package app.config.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

public class ConnectivityHelper {
	
	public Context context;
	public ConnectivityManager connectivityManager;
	
	public ConnectivityHelper(Context context) {
		new Handler();
		this.context = context;
	}
}

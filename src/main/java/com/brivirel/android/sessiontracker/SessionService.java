/*
 * Service whose running state brackets session tracking: the static helpers start or stop it and
 * do nothing for a null context. It returns START_STICKY so the system recreates it after killing
 * the process, and when the app's task is removed it cancels the SessionTracker singleton's
 * pending 123 messages, moves it to state 202 and stops itself.
 */
package com.brivirel.android.sessiontracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.sessiontracker.SessionTracker;

public class SessionService extends Service {

	public SessionService() {
	}

	/**
	 * Start session tracking
	 */
	public static void startSessionService(Context context) {
		if (context != null) {
			context.startService(new Intent(context, SessionService.class));
		}
	}

	/**
	 * Stop session tracking
	 */
	public static void stopSessionService(Context context) {
		if (context != null) {
			context.stopService(new Intent(context, SessionService.class));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.isLoggable("SessionTracker", Log.DEBUG);

		return Service.START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		SessionTracker tracker = SessionTracker.getInstance();
		// Removing queued messages first keeps one posted earlier from being handled after the
		// transition.
		tracker.handler.removeMessages(123);
		tracker.transitionState(202);
		stopSelf();
	}

	@Override
	public void onDestroy() {
		Log.isLoggable("SessionTracker", Log.DEBUG);
		super.onDestroy();
	}
}

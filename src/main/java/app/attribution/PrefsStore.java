/*
 * Wraps the SharedPreferences for one session. The file name is "sv" followed by the session key,
 * and getInstance caches one store, replacing it when a different key is requested. storeJson
 * copies a JSON object's entries into that file as strings.
 */
package app.attribution;

import android.content.Context;
import android.content.SharedPreferences;

import ads.session.AdsSdk;

import java.util.Iterator;

import org.json.JSONObject;

public class PrefsStore {

	private static final String SESSION_PREFIX = "sv";

	public static PrefsStore instance;

	public String prefsName;
	public String sessionKey;
	public SharedPreferences prefs;

	public PrefsStore(String sessionKey) {
		this.sessionKey = sessionKey;
		this.prefsName = SESSION_PREFIX + sessionKey;
	}

	public static PrefsStore getInstance(String sessionKey) {
		if (instance == null || !instance.sessionKey.equals(sessionKey)) {
			// Switching keys discards the cached object; the old preferences file stays on disk.
			instance = new PrefsStore(sessionKey);
		}
		return instance;
	}

	public final SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = AdsSdk.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public void storeJson(JSONObject json) {
		Iterator<String> iterator = json.keys();
		SharedPreferences.Editor editor = null;
		while (iterator.hasNext()) {
			String key = iterator.next();
			// Non-string values are stored in their string form, e.g. 5 becomes "5".
			String value = json.optString(key);
			// The editor is created lazily, so an empty object never opens the preferences file.
			if (editor == null) editor = getPrefs().edit();
			editor.putString(key, value);
		}
		if (editor != null) editor.apply();
	}
}

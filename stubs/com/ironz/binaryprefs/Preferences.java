// Stand-in for binaryprefs (com.ironz.binaryprefs), which no registry serves: the preferences
// that BinaryPreferencesBuilder builds, read and written like SharedPreferences.
package com.ironz.binaryprefs;

import android.content.SharedPreferences;

public interface Preferences extends SharedPreferences {
}

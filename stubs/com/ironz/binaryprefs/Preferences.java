/* Stand-in for the binaryprefs library (not served): its preferences are handed on to Android's SharedPreferences. */
package com.ironz.binaryprefs;

import android.content.SharedPreferences;

public interface Preferences extends SharedPreferences {
}

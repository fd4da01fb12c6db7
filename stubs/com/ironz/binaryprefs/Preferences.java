// Stand-in for binaryprefs' Preferences (com.ironz.binaryprefs), which no registry serves: a
// SharedPreferences, as the library's own interface is.
package com.ironz.binaryprefs;

import android.content.SharedPreferences;

public interface Preferences extends SharedPreferences {
}

// Stand-in for binaryprefs (com.ironz.binaryprefs), which no registry serves: builds named
// preferences, kept in the platform's SharedPreferences file of that name.
package com.ironz.binaryprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Proxy;

public final class BinaryPreferencesBuilder {
    private final Context context;
    private String name = "default";

    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
    }

    public BinaryPreferencesBuilder name(String name) {
        this.name = name;
        return this;
    }

    public Preferences build() {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(),
                new Class<?>[]{Preferences.class}, (proxy, method, args) -> method.invoke(prefs, args));
    }
}

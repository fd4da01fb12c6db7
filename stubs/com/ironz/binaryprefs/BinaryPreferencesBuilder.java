/* Stand-in for the binaryprefs library (not served): its preferences are handed on to Android's SharedPreferences. */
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

    /** The named preferences of the app, seen through the Preferences type. */
    public Preferences build() {
        SharedPreferences shared = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(),
                new Class<?>[]{Preferences.class}, (proxy, method, args) -> method.invoke(shared, args));
    }
}

/*
 * Keeps per-app launch statistics under short keys in a private SharedPreferences file named from
 * the app id. open must run first, because every other method reads or writes the prefs field that
 * open sets. recordLaunch updates the counters once per launch. Every method is synchronized, so
 * read-then-write steps on one instance are not interleaved.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.attribution.DeviceInfo;
import ads.session.AdSession;
import ads.session.AdsSdk;

public class SessionStats {

    public SharedPreferences prefs;

    public void open(String appId) {
        prefs = AdsSdk.context.getSharedPreferences("p1" + appId, Context.MODE_PRIVATE);
    }

    public synchronized long getWindowStart() {
        return prefs.getLong("k7", 0);
    }
    public synchronized long getFirstLaunchTime() {
        return prefs.getLong("k2", 0);
    }
    public synchronized int getCount() {
        return prefs.getInt("k6", 0);
    }
    public synchronized int getThreshold() {
        return prefs.getInt("k8", 0);
    }
    public synchronized long getLaunchTime() {
        return prefs.getLong("k4", 0);
    }
    public synchronized long getPreviousTime() {
        return prefs.getLong("k11", 0);
    }
    public synchronized int getLevel() {
        return prefs.getInt("k13", 0);
    }
    public synchronized String getToken() { return prefs.getString("k12", null); }
    public synchronized int getLaunchCount() {
        // Defaults to 1 here, while recordLaunch and isSuppressed read the same key with a default
        // of 0.
        return prefs.getInt("k1", 1);
    }
    public synchronized int getStreak() { return prefs.getInt("k10", 1); }
    public synchronized boolean isSuppressed() {
        int suppression =  prefs.getInt("k3", 0);
        // saveLaunchMark copies k1 into k3, so this stays true until the next recordLaunch raises
        // k1. For example, with k1 at 5 the mark makes k3 5 and this returns true, and after one
        // launch k1 is 6 and it returns false. A mark of 0 never suppresses.
        return suppression != 0 && suppression >= prefs.getInt("k1", 0);
    }
    public synchronized boolean isMuted() { return prefs.getBoolean("k9", false); }
    public synchronized void setToken(String token) { prefs.edit().putString("k12", token).apply(); }

    public synchronized void recordLaunch(AdSession session) {
        int count = prefs.getInt("k1", 0);
        long now = System.currentTimeMillis();
        int version = DeviceInfo.Holder.INSTANCE.getVersionCode();
        // The previous launch time moves into k11 before k4 receives now, and k8 takes the current
        // version code.
        SharedPreferences.Editor e = prefs.edit()
                .putInt("k1", count + 1)
                .putLong("k11", prefs.getLong("k4", 0))
                .putLong("k4", now)
                .putInt("k8", version);
        /* first launch: initialise all stats */
        if(count == 0) {
            // k6 keeps the version code of the first launch, and later launches never change it.
            e.putLong ("k2", now).putInt("k6", version)
                    .putLong("k7", now).putInt("k10", 1);
        } else {
            // session count resets every version change
            if(getThreshold() < version) {
                // getThreshold still returns the k8 from the last launch, because this editor is
                // not yet applied. A higher version code now restarts the window start and sets
                // the streak back to 1.
                e.putLong("k7", now).putInt("k10", 1);
            } else {
                int streak = prefs.getInt("k10", 0);
                // On the same version as last launch, the streak grows by one.
                e.putInt("k10", streak + 1);
            }
        }
        e.apply();
    }
    public synchronized void saveLaunchMark() {
        prefs.edit().putInt("k3", prefs.getInt("k1", 0)).apply();
    }
    public synchronized void setMuted(boolean muted) {
        prefs.edit().putBoolean("k9", muted).apply();
    }
    public synchronized void setLevel(int newLevel) { prefs.edit().putInt("k13", newLevel).apply(); }
}

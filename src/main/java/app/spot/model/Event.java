/*
 * Plain event record with a copy constructor and a factory. create starts a new event with count
 * and limit at 1 and stamps value with the current app version code from the given DeviceInfo.
 */
package app.spot.model;

import app.attribution.DeviceInfo;

public class Event {

    public String name;
    public String category;
    public int count;
    public int limit;
    public int sessionCount;
    public int flags;
    public int level;
    public long time;
    public int value;

    public Event() {
    }

    /**
     * Copies every field; they are primitives or immutable strings, so the copy shares no mutable
     * state with the source.
     */
    public Event(Event that) {
        this.name = that.name;
        this.category = that.category;
        this.count = that.count;
        this.limit = that.limit;
        this.sessionCount = that.sessionCount;
        this.flags = that.flags;
        this.level = that.level;
        this.time = that.time;
        this.value = that.value;
    }

    /**
     * All numeric fields stay at 0.
     */
    public Event(String name, String category) {
        this.name = name;
        this.category = category;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(long t) {
        time = t;
    }

    public static Event create(String name, String category, DeviceInfo d) {
        Event e = new Event(name, category);
        e.count = 1;
        e.limit = 1;
        e.value = d.getVersionCode();
        return e;
    }
}

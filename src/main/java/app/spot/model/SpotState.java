/*
 * Tracks one spot's holder, placement, element and metadata, plus active, loaded and visible
 * flags.
 */
package app.spot.model;

import ad.element.AdElement;

import com.brivirel.am3.model.SpotHolder;

public class SpotState {

    public SpotHolder holder;
    public Placement config;
    public AdElement descriptor;
    public SpotMetadata metadata;
    public boolean active;
    public boolean loaded;
    public boolean visible;

    public SpotState() {
    }

    /**
     * Shallow copy: the object references are shared with the source, and only the three flags are
     * independent.
     */
    public SpotState(SpotState that) {
        this.holder = that.holder;
        this.config = that.config;
        this.descriptor = that.descriptor;
        this.metadata = that.metadata;
        this.active = that.active;
        this.loaded = that.loaded;
        this.visible = that.visible;
    }
}

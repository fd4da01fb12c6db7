/*
 * Holds a spot's name together with width, height and depth values.
 */
package app.spot.model;

public class SpotMetadata {

    public String name;
    public int width;
    public int height;
    public int depth;

    public String getName() {
        return name;
    }
}

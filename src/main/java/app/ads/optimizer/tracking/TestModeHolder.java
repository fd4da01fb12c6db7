package app.ads.optimizer.tracking;

/**
 * Set when the ad networks are asked to serve test ads.
 */
public final class TestModeHolder {
    public static boolean enabled;
}

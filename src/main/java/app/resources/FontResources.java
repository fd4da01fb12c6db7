/*
 * Holds a single int constant, fonts, assigned once when the class initializes.
 */
package app.resources;

@SuppressWarnings("all")
public final class FontResources {

  public static final int fonts;

  static {
    fonts = 2131951617;
  }
}

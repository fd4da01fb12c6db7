/*
 * Integer ID constants. am3g_is_tablet is set in a static block, so it is not a compile-time
 * constant and cannot serve as a case label.
 */
package app.ids;

public final class ConfigIds {
  public static final int abc_action_bar_embed_tabs = 2131034112;
  public static final int abc_allow_stacked_button_bar = 2131034113;
  public static final int abc_config_actionMenuItemAllCaps = 2131034114;
  public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;

  public static final int am3g_is_tablet;

  static {
    am3g_is_tablet = 2131034117;
  }
}

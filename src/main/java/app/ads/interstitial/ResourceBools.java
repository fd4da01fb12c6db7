/*
 * Integer ids of boolean resources; InterstitialSource reads is_tablet to choose between an
 * auction's tablet and phone ad unit, so these values must match the app's generated resource ids.
 */
package app.ads.interstitial;

public final class ResourceBools {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;
    public static final int advertiser_inter_no_history = 2131034116;
    public static final int am3g_is_tablet = 2131034117;
    public static final int is_tablet = 2131034118;
}

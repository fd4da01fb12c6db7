/*
 * Holds DEBUG_ENABLED, which parsing the string "true" makes true.
 */
package app.help;

final public class AppConfig {

    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");

}

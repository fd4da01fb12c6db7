/*
 * Checked exception carrying only the fixed message "Config Not Modified".
 */
package app.config;

public class ConfigNotModifiedException extends Exception {

    public ConfigNotModifiedException() {
        super("Config Not Modified");
    }

}

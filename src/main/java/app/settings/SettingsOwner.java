/*
 * Class with no fields or behaviour, only a no-argument constructor.
 */
package app.settings;

public class SettingsOwner {

    public SettingsOwner() {
    }

}

/*
 * Empty settings object with no fields, passed to ModuleChecker's constructor.
 */
package app.config2.module;

public class ModuleConfig {

    public ModuleConfig() {
    }
}

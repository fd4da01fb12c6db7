/*
 * Reports whether a module's marker class can be loaded, checking each ModuleType at most once and
 * caching the answer; Holder supplies a shared instance that is created on first use.
 */
package app.config2.module;

import java.util.EnumMap;
import java.util.Map;

public class ModuleChecker {

    public Map<ModuleType, Boolean> cache;

    public ModuleChecker(ModuleConfig config) {
        this.cache = new EnumMap<>(ModuleType.class);
    }

    public synchronized boolean isAvailable(ModuleType type) {
        Boolean ok = cache.get(type);
        if (ok == null) {
            try {
                Class.forName(type.className);
                ok = true;
            } catch (Exception e) {
                // Any exception from loading counts as unavailable.
                ok = false;
            }
            cache.put(type, ok);
        }
        return ok;
    }

    public static final class Holder {
        public static final ModuleChecker instance = new ModuleChecker(null);
    }
}

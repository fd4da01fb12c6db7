/*
 * Module kinds, each tied to the class name that ModuleChecker loads to detect it.
 */
package app.config2.module;

public enum ModuleType {
    Analytics("com.brivirel.android.ModuleIndicator"),
    Answers("com.crashlytics.android.answers.Answers");

    public String className;

    ModuleType(String className) {
        this.className = className;
    }
}

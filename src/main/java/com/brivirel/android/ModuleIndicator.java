package com.brivirel.android;

/**
 * Marks the analytics module as present: ModuleChecker looks this class up by name
 * (ModuleType.Analytics) before the billing analytics load their trackers.
 */
public final class ModuleIndicator {
}

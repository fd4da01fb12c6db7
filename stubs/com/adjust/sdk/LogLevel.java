// Stand-in for Adjust's SDK (com.adjust.sdk.LogLevel), which no registry serves.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}

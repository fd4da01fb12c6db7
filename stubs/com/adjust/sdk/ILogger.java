// Stand-in for Adjust's SDK (com.adjust.sdk.ILogger), which no registry serves.
package com.adjust.sdk;

public interface ILogger {
    void debug(String message, Object... parameters);
}

/*
 * Destination that logs events and key-value params and accepts listeners.
 */
package app.event;

public interface AppEventSink {
  void logEvent(AppEvent value);

  void logParam(String key, String value);

  void addListener(AppEventListener value);
}

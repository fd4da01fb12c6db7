/*
 * Callback that receives an AppEvent through onEvent.
 */
package app.event;

public interface AppEventListener {
  void onEvent(AppEvent value);
}

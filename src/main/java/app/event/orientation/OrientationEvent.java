/*
 * Event that records orientation under the Orientation key; any value other than landscape,
 * undefined included, is reported as Portrait.
 */
package app.event.orientation;

import android.content.res.Configuration;

import app.event.AppEvent;

public class OrientationEvent extends AppEvent {

  public OrientationEvent(int orientation) {
    super("Orientation Used", "Orientation");
    mData.putString("Orientation",
                    orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait");
  }
}

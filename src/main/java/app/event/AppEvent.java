/*
 * Named event with a Bundle payload that callers fill by chaining attach and put calls and then
 * hand to an AppEventSink through register. getUniqueName can append one payload value to the
 * name.
 */
package app.event;

import android.os.Bundle;

public abstract class AppEvent {
  public static final String DEFAULT = "Default";
  public static final String OTHER = "Other";

  public String mName;
  public String mUniqueParam;
  public Bundle mData;

  public AppEvent(String name) {
    mName = name;
    mUniqueParam = null;
    mData = new Bundle();
  }

  public AppEvent(String name, String uniqueParam) {
    mName = name;
    mUniqueParam = uniqueParam;
    mData = new Bundle();
  }

  public AppEvent attach(String key, String value) {
    mData.putString(key, value);
    return this;
  }

  public AppEvent attach(AppEvent event) {
    if (event.hasData()) {
      Bundle data = event.getData();
      for (String key : data.keySet()) {
        // Every value is stored as text through String.valueOf, so a null value becomes "null".
        // Keys that are already present are overwritten.
        mData.putString(key, String.valueOf(data.get(key)));
      }
    }
    return this;
  }

  public Bundle getData() {
    return mData;
  }

  public String getName() {
    return mName;
  }

  public String getUniqueName() {
    if (mUniqueParam == null) {
      return getName();
    }
    // For example, the name "Orientation Used" with Orientation set to "Landscape" gives
    // "Orientation Used Landscape". If the key is absent, getString returns null and the result
    // ends in "null".
    return mName + " " + mData.getString(mUniqueParam);
  }

  public boolean hasData() {
    return mData.size() > 0;
  }

  public void putNullableString(String param, String value) {
    if (value != null) {
      mData.putString(param, value);
    }
  }

  public void register(AppEventSink logger) {
    logger.logEvent(this);
  }

  @Override
  public String toString() {
    return "AppEvent{"
        + "mName='"
        + mName
        + '\''
        + ", mData="
        + mData
        + '}';
  }
}

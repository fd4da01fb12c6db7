package com.brivirel.am3.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.spot.model.AdType2;
import app.spot.model.ConditionParser;
import app.spot.model.Placement;
import app.spot.model.SpotCreator;

import java.util.List;

public class Spot implements Parcelable {

  public boolean enabled;
  public AdType2 type;
  public String suffix;

  public List<Placement> items;
  public ConditionParser extras;

  public String cachedName;

  public Spot() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    // Field order written here must match the read order in Spot(Parcel): enabled, cachedName,
    // suffix, type.
    out.writeByte(this.enabled ? (byte) 0x01 : (byte) 0x00);
    out.writeString(this.cachedName);
    out.writeString(this.suffix);
    // -1 marks a null type. Storing the ordinal means reordering AdType2 constants changes which
    // type is read back.
    out.writeInt(this.type == null ? -1 : this.type.ordinal());
  }

  public Spot(Parcel in) {
    this.enabled = in.readByte() != 0;
    this.cachedName = in.readString();
    this.suffix = in.readString();
    int tmpType = in.readInt();
    // The stored ordinal must be -1 or a valid index into AdType2.values().
    this.type = tmpType == -1 ? null : AdType2.values()[tmpType];
  }

  public static final Creator<Spot> CREATOR = new SpotCreator();

  /**
   * Gives "label:suffix", unlike getCachedName, which gives "labelsuffix" with no separator.
   */
  public String getKey() {
    return keyOf(type, suffix);
  }

  /** Builds the name on first use and keeps it for later calls. */
  public String getCachedName() {
    if (cachedName == null) {
      cachedName = buildKey(type, suffix);
    }
    return cachedName;
  }

  /** Returns "label:suffix", or only the label when there is no suffix. */
  public static String keyOf(AdType2 type, String suffix) {
    // type must be non-null, since its label is read in both branches.
    return suffix != null ? type.label + ':' + suffix : type.label;
  }

  /** Returns the label alone for AUTO, otherwise the label followed directly by the suffix. */
  public static String buildKey(AdType2 type, String suffix) {
    final String key;
    // AUTO ignores the suffix, so every AUTO spot gets the same key.
    if (type == AdType2.AUTO) {
      key = type.label;
    } else {
      final StringBuilder builder = new StringBuilder();
      key = builder.append(type.label).append(suffix).toString();
    }
    return key;
  }
}

/*
 * Pairs a key, an ad type and a Spot so they can travel together in a Parcel. The Parcel
 * constructor must read fields in the order writeToParcel writes them: key, type ordinal, then the
 * nested spot.
 */
package com.brivirel.am3.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.spot.model.AdType2;
import app.spot.model.SpotHolderCreator;

public class SpotHolder implements Parcelable {

  public String key;
  public AdType2 type;
  public Spot spot;

  public SpotHolder(String key, AdType2 type, Spot spot) {
    this.key = key;
    this.type = type;
    this.spot = spot;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.key);
    // A null type is written as -1 and read back as null, and any other type is written as its
    // ordinal, so both sides need the same AdType2 constant order.
    out.writeInt(this.type == null ? -1 : this.type.ordinal());
    out.writeParcelable(this.spot, flags);
  }

  public SpotHolder(Parcel in) {
    this.key = in.readString();
    int tmpType = in.readInt();
    this.type = tmpType == -1 ? null : AdType2.values()[tmpType];
    this.spot = in.readParcelable(Spot.class.getClassLoader());
  }

  public static final Creator<SpotHolder> CREATOR = new SpotHolderCreator();
}

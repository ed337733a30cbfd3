/*
 * Parcelable pairing an int level with a String label, both serialized after the base class's
 * fields.
 */
package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class IntStringHolder extends BaseParcelable
{
  public static final Parcelable.Creator CREATOR = new IntStringCreator();
  private int level;
  /**
   * Null until it is set or read from a parcel.
   */
  private String label;

  public IntStringHolder()
  {
  }

  public IntStringHolder(Parcel parcel)
  {
    super(parcel);
    // The int is read before the string because writeToParcel writes the level and then the label;
    // swapping either side shifts every later read.
    this.level = parcel.readInt();
    this.label = parcel.readString();
  }

  public String getLabel()
  {
    return this.label;
  }

  public int getLevel()
  {
    return this.level;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.level);
    parcel.writeString(this.label);
  }
}

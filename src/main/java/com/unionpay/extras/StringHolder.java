/*
 * Parcelable holding one String value, serialized after the base class's fields.
 */
package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class StringHolder extends BaseParcelable
{
  public static final Parcelable.Creator CREATOR = new StringHolderCreator();
  /**
   * Starts non-null for objects built with the no-arg constructor, while the parcel constructor
   * replaces it with whatever was written, null included.
   */
  private String value = "";

  public StringHolder()
  {
  }

  public StringHolder(Parcel parcel)
  {
    super(parcel);
    this.value = parcel.readString();
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.value);
  }
}

package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ExtraData through its Parcel constructor and allocates
 * null-filled arrays of the requested size.
 */
final class ExtraDataCreator implements Parcelable.Creator
{
  @Override
  public final ExtraData createFromParcel(Parcel parcel)
  {
    return new ExtraData(parcel);
  }

  @Override
  public final ExtraData[] newArray(int size)
  {
    return new ExtraData[size];
  }
}

package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Range through its Parcel constructor and allocates null-filled
 * Range arrays.
 */
final class RangeCreator implements Parcelable.Creator
{
  @Override
  public final Range createFromParcel(Parcel parcel)
  {
    return new Range(parcel);
  }

  @Override
  public final Range[] newArray(int size)
  {
    return new Range[size];
  }
}

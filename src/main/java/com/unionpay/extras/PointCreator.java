package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Point through its Parcel constructor and allocates null-filled
 * Point arrays.
 */
final class PointCreator implements Parcelable.Creator
{
  @Override
  public final Point createFromParcel(Parcel parcel)
  {
    return new Point(parcel);
  }

  @Override
  public final Point[] newArray(int size)
  {
    return new Point[size];
  }
}

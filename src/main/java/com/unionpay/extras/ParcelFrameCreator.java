package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ParcelFrame through its Parcel constructor and allocates
 * null-filled ParcelFrame arrays of the requested size.
 */
final class ParcelFrameCreator implements Parcelable.Creator
{
  @Override
  public final ParcelFrame createFromParcel(Parcel parcel)
  {
    return new ParcelFrame(parcel);
  }

  @Override
  public final ParcelFrame[] newArray(int size)
  {
    return new ParcelFrame[size];
  }
}

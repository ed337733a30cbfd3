package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind ParcelBundle.CREATOR: rebuilds a ParcelBundle from a parcel and allocates
 * null-filled arrays of the requested size.
 */
final class ParcelBundleCreator implements Parcelable.Creator
{
  @Override
  public final ParcelBundle createFromParcel(Parcel parcel)
  {
    return new ParcelBundle(parcel);
  }

  @Override
  public final ParcelBundle[] newArray(int size)
  {
    return new ParcelBundle[size];
  }
}

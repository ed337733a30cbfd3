package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Holder through its Parcel constructor and allocates null-filled
 * arrays of the requested size.
 */
final class HolderCreator implements Parcelable.Creator
{
  @Override
  public final Holder createFromParcel(Parcel parcel)
  {
    return new Holder(parcel);
  }

  @Override
  public final Holder[] newArray(int size)
  {
    return new Holder[size];
  }
}

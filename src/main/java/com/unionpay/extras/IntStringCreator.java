package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs IntStringHolder.CREATOR: rebuilds an IntStringHolder from a parcel and allocates
 * null-filled arrays of the requested size.
 */
final class IntStringCreator implements Parcelable.Creator
{
  @Override
  public final IntStringHolder createFromParcel(Parcel parcel)
  {
    return new IntStringHolder(parcel);
  }

  @Override
  public final IntStringHolder[] newArray(int size)
  {
    return new IntStringHolder[size];
  }
}

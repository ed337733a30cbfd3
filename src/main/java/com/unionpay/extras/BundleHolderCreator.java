package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind BundleHolder.CREATOR: rebuilds a BundleHolder from a parcel and allocates
 * null-filled arrays of the requested size.
 */
final class BundleHolderCreator implements Parcelable.Creator
{
  @Override
  public final BundleHolder createFromParcel(Parcel parcel)
  {
    return new BundleHolder(parcel);
  }

  @Override
  public final BundleHolder[] newArray(int size)
  {
    return new BundleHolder[size];
  }
}

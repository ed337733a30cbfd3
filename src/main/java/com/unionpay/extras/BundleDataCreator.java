package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs BundleData.CREATOR: rebuilds a BundleData from a parcel and allocates null-filled arrays
 * of the requested size.
 */
final class BundleDataCreator implements Parcelable.Creator
{
  @Override
  public final BundleData createFromParcel(Parcel parcel)
  {
    return new BundleData(parcel);
  }

  @Override
  public final BundleData[] newArray(int size)
  {
    return new BundleData[size];
  }
}

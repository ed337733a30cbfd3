package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs BundleItem.CREATOR: rebuilds a BundleItem from a parcel and allocates null-filled arrays
 * of the requested size.
 */
final class BundleItemCreator implements Parcelable.Creator
{
  @Override
  public final BundleItem createFromParcel(Parcel parcel)
  {
    return new BundleItem(parcel);
  }

  @Override
  public final BundleItem[] newArray(int size)
  {
    return new BundleItem[size];
  }
}

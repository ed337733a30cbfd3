/*
 * Backs BundleBox.CREATOR: rebuilds a BundleBox from a parcel and allocates null-filled arrays of
 * the requested size.
 */
package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

final class BundleBoxCreator implements Parcelable.Creator
{
  @Override
  public final BundleBox createFromParcel(Parcel parcel)
  {
    return new BundleBox(parcel);
  }

  @Override
  public final BundleBox[] newArray(int size)
  {
    return new BundleBox[size];
  }
}

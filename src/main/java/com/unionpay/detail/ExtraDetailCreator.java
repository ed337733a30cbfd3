/*
 * Parcelable creator that rebuilds ExtraDetail through its Parcel constructor and allocates
 * null-filled ExtraDetail arrays of the requested size.
 */
package com.unionpay.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtraDetailCreator implements Parcelable.Creator
{
  @Override
  public final ExtraDetail createFromParcel(Parcel parcel)
  {
    return new ExtraDetail(parcel);
  }

  @Override
  public final ExtraDetail[] newArray(int size)
  {
    return new ExtraDetail[size];
  }
}

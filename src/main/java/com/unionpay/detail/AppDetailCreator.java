/*
 * Backs AppDetail.CREATOR: rebuilds an AppDetail from a parcel and allocates null-filled arrays of
 * the requested size.
 */
package com.unionpay.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class AppDetailCreator implements Parcelable.Creator
{
  @Override
  public final AppDetail createFromParcel(Parcel parcel)
  {
    return new AppDetail(parcel);
  }

  @Override
  public final AppDetail[] newArray(int size)
  {
    return new AppDetail[size];
  }
}

/*
 * Parcelable creator that rebuilds BaseParcelable through its Parcel constructor and allocates
 * null-filled BaseParcelable arrays of the requested size.
 */
package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseCreator implements Parcelable.Creator
{
  @Override
  public final BaseParcelable createFromParcel(Parcel parcel)
  {
    return new BaseParcelable(parcel);
  }

  @Override
  public final BaseParcelable[] newArray(int size)
  {
    return new BaseParcelable[size];
  }
}

package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Result through its Parcel constructor and allocates null-filled
 * arrays of the requested size.
 */
final class ResultCreator implements Parcelable.Creator
{
  @Override
  public final Result createFromParcel(Parcel parcel)
  {
    return new Result(parcel);
  }

  @Override
  public final Result[] newArray(int size)
  {
    return new Result[size];
  }
}

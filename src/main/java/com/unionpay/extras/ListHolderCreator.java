package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ListHolder.CREATOR: rebuilds a ListHolder from a parcel and allocates null-filled arrays
 * of the requested size.
 */
final class ListHolderCreator implements Parcelable.Creator
{
  @Override
  public final ListHolder createFromParcel(Parcel parcel)
  {
    return new ListHolder(parcel);
  }

  @Override
  public final ListHolder[] newArray(int size)
  {
    return new ListHolder[size];
  }
}

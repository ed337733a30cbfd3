package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Item through its Parcel constructor and allocates null-filled
 * Item arrays.
 */
final class ItemCreator implements Parcelable.Creator
{
  @Override
  public final Item createFromParcel(Parcel parcel)
  {
    return new Item(parcel);
  }

  @Override
  public final Item[] newArray(int size)
  {
    return new Item[size];
  }
}

package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs StringHolder.CREATOR: rebuilds a StringHolder from a parcel and allocates null-filled
 * arrays of the requested size.
 */
final class StringHolderCreator implements Parcelable.Creator
{
  @Override
  public final StringHolder createFromParcel(Parcel parcel)
  {
    return new StringHolder(parcel);
  }

  @Override
  public final StringHolder[] newArray(int size)
  {
    return new StringHolder[size];
  }
}

package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind ExtraBundle.CREATOR: rebuilds an ExtraBundle from a parcel and allocates
 * null-filled arrays of the requested size.
 */
final class ExtraBundleCreator implements Parcelable.Creator
{
  @Override
  public final ExtraBundle createFromParcel(Parcel parcel)
  {
    return new ExtraBundle(parcel);
  }

  @Override
  public final ExtraBundle[] newArray(int size)
  {
    return new ExtraBundle[size];
  }
}

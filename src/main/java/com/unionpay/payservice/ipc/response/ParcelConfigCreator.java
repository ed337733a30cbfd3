package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelConfig from a parcel through its parcel constructor.
 */
final class ParcelConfigCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelConfig createFromParcel(Parcel parcel)
  {
    return new ParcelConfig(parcel);
  }

  @Override
  public final ParcelConfig[] newArray(int size)
  {
    return new ParcelConfig[size];
  }
}

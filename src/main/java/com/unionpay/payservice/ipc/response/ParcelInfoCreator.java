package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelInfo from a parcel through its parcel constructor.
 */
final class ParcelInfoCreator implements Parcelable.Creator
{
  /**
   * All reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelInfo createFromParcel(Parcel parcel)
  {
    return new ParcelInfo(parcel);
  }

  @Override
  public final ParcelInfo[] newArray(int size)
  {
    return new ParcelInfo[size];
  }
}

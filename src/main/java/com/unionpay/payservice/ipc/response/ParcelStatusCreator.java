package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelStatus from a parcel through its parcel constructor.
 */
final class ParcelStatusCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelStatus createFromParcel(Parcel parcel)
  {
    return new ParcelStatus(parcel);
  }

  @Override
  public final ParcelStatus[] newArray(int size)
  {
    return new ParcelStatus[size];
  }
}

package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelBind from a parcel through its parcel constructor.
 */
final class ParcelBindCreator implements Parcelable.Creator
{
  /**
   * All reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelBind createFromParcel(Parcel parcel)
  {
    return new ParcelBind(parcel);
  }

  @Override
  public final ParcelBind[] newArray(int size)
  {
    return new ParcelBind[size];
  }
}

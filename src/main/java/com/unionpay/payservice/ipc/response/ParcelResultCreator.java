package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelResult from a parcel through its parcel constructor.
 */
final class ParcelResultCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelResult createFromParcel(Parcel parcel)
  {
    return new ParcelResult(parcel);
  }

  @Override
  public final ParcelResult[] newArray(int size)
  {
    return new ParcelResult[size];
  }
}

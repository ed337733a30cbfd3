package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelQuery from a parcel through its parcel constructor.
 */
final class ParcelQueryCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelQuery createFromParcel(Parcel parcel)
  {
    return new ParcelQuery(parcel);
  }

  @Override
  public final ParcelQuery[] newArray(int size)
  {
    return new ParcelQuery[size];
  }
}

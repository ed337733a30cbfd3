package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelSession from a parcel through its parcel constructor.
 */
final class ParcelSessionCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelSession createFromParcel(Parcel parcel)
  {
    return new ParcelSession(parcel);
  }

  @Override
  public final ParcelSession[] newArray(int size)
  {
    return new ParcelSession[size];
  }
}

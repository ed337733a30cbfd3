package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelLogin from a parcel through its parcel constructor.
 */
final class ParcelLoginCreator implements Parcelable.Creator
{
  /**
   * All field reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelLogin createFromParcel(Parcel parcel)
  {
    return new ParcelLogin(parcel);
  }

  @Override
  public final ParcelLogin[] newArray(int size)
  {
    return new ParcelLogin[size];
  }
}

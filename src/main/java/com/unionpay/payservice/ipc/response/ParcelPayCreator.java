package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelPay from a parcel through its parcel constructor.
 */
final class ParcelPayCreator implements Parcelable.Creator
{
  /**
   * All reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelPay createFromParcel(Parcel parcel)
  {
    return new ParcelPay(parcel);
  }

  @Override
  public final ParcelPay[] newArray(int size)
  {
    return new ParcelPay[size];
  }
}

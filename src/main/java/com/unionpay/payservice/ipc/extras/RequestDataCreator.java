package com.unionpay.payservice.ipc.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RequestData from a parcel; the constructor reads the base fields before the bundle.
 */
final class RequestDataCreator implements Parcelable.Creator
{
  /**
   * Only delegates; the field order is fixed by the RequestData parcel constructor.
   */
  @Override
  public final RequestData createFromParcel(Parcel parcel)
  {
    return new RequestData(parcel);
  }

  @Override
  public final RequestData[] newArray(int size)
  {
    return new RequestData[size];
  }
}

package com.unionpay.payservice.ipc.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RequestEntry from a parcel; the constructor reads the base fields before the bundle.
 */
final class RequestEntryCreator implements Parcelable.Creator
{
  /**
   * Only delegates, so the read order lives in one place: the RequestEntry parcel constructor.
   */
  @Override
  public final RequestEntry createFromParcel(Parcel parcel)
  {
    return new RequestEntry(parcel);
  }

  @Override
  public final RequestEntry[] newArray(int size)
  {
    return new RequestEntry[size];
  }
}

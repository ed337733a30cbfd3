package com.unionpay.payservice.ipc.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ParcelTask from a parcel through its parcel constructor.
 */
final class ParcelTaskCreator implements Parcelable.Creator
{
  /**
   * All reading is in the parcel constructor, so the layout is defined once.
   */
  @Override
  public final ParcelTask createFromParcel(Parcel parcel)
  {
    return new ParcelTask(parcel);
  }

  @Override
  public final ParcelTask[] newArray(int size)
  {
    return new ParcelTask[size];
  }
}

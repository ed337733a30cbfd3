/*
 * Wraps a single Bundle for binder transport. writeToParcel writes it, and the creator restores
 * the object through the parcel constructor.
 */
package com.unionpay.payservice.ipc.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply parcel of the pay service: one Bundle.
 */
public class ParcelQuery
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ParcelQueryCreator();
  private Bundle bundle;

  public ParcelQuery()
  {
  }

  public ParcelQuery(Parcel parcel)
  {
    // The only read, paired with the only write in writeToParcel. A null bundle is restored as
    // null.
    this.bundle = parcel.readBundle();
  }

  public Bundle getBundle()
  {
    return this.bundle;
  }

  public void setBundle(Bundle bundle)
  {
    this.bundle = bundle;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeBundle(this.bundle);
  }
}

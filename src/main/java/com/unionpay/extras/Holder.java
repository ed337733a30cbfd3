/*
 * A request parcel holding a single Bundle behind a getter and setter; PayService.sendHolder sends
 * it under pending type 7 as transaction 22.
 */
package com.unionpay.extras;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Holder extends BaseParcelable
{
  public static final Parcelable.Creator CREATOR = new HolderCreator();
  private Bundle bundle;

  public Holder()
  {
  }

  public Holder(Parcel parcel)
  {
    super(parcel);
    // Read right after the base part, which adds no data, mirroring the order in writeToParcel.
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
    super.writeToParcel(parcel, flags);
    parcel.writeBundle(this.bundle);
  }
}

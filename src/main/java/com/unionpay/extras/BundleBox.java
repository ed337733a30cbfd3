/*
 * Parcelable carrying one Bundle after the base class's fields, with no getter or setter for it.
 */
package com.unionpay.extras;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BundleBox extends BaseParcelable
{
  public static final Parcelable.Creator CREATOR = new BundleBoxCreator();
  private Bundle bundle;

  public BundleBox()
  {
  }

  public BundleBox(Parcel parcel)
  {
    // Base fields come before the bundle, just as writeToParcel writes them, so both orders must
    // change together.
    super(parcel);
    this.bundle = parcel.readBundle();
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

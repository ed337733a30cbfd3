/*
 * Carries one Bundle across a Parcel. The parcel constructor reads it and writeToParcel writes it,
 * so the Bundle must stay the only value in both, at the same position.
 */
package com.unionpay.detail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtraDetail
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ExtraDetailCreator();
  private Bundle bundle;

  public ExtraDetail()
  {
  }

  public ExtraDetail(Parcel parcel)
  {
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
    parcel.writeBundle(this.bundle);
  }
}

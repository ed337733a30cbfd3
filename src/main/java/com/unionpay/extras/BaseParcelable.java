package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every request parcel. It holds no fields of its own: subclasses write theirs after
 * calling writeToParcel here, and read them after the parcel constructor.
 */
public class BaseParcelable implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new BaseCreator();

  public BaseParcelable()
  {
  }

  /**
   * Reads nothing because writeToParcel writes nothing; the two must stay in step if either gains
   * a field.
   */
  public BaseParcelable(Parcel parcel)
  {
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes no bytes, so a subclass's own fields start at the parcel's current position.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
  }
}

/*
 * Parcelable wrapper around a single Bundle that is written to and rebuilt from a Parcel, with a
 * readable dump of its keys and values.
 */
package com.unionpay.detail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public class AppDetail
  implements Parcelable
{
  /**
   * Android looks up this static field by name to rebuild AppDetail objects from a parcel.
   */
  public static final Parcelable.Creator CREATOR = new AppDetailCreator();
  private Bundle bundle;

  public AppDetail()
  {
  }

  public AppDetail(Parcel parcel)
  {
    this.bundle = parcel.readBundle();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public String toString()
  {
    String prefix = "AppDetail [mDetail=";
    String result;
    if (this.bundle != null)
    {
      String text = prefix + "Bundle(";
      Iterator keys = this.bundle.keySet().iterator();
      while (keys.hasNext())
      {
        String key = (String)keys.next();
        // A bundle holding key "a" with value 1 yields "AppDetail [mDetail=Bundle(a:1;)]", and a
        // null bundle yields "AppDetail [mDetail=null]".
        text = text + key + ":" + this.bundle.get(key) + ";";
      }
      result = text + ")]";
    }
    else
    {
      result = prefix + "null]";
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeBundle(this.bundle);
  }
}

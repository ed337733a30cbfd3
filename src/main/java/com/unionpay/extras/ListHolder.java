/*
 * Parcelable holding a raw List that is written after the base class's fields and rebuilt into a
 * fresh ArrayList when read back.
 */
package com.unionpay.extras;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListHolder extends BaseParcelable
{
  public static final Parcelable.Creator CREATOR = new ListHolderCreator();
  private List items;

  /**
   * Leaves the list null until setItems is called.
   */
  public ListHolder()
  {
  }

  public ListHolder(Parcel parcel)
  {
    super(parcel);
    this.items = new ArrayList();
    // Items are loaded with this library's class loader, so the app's own classes unparcel too.
    parcel.readList(this.items, ListHolder.class.getClassLoader());
  }

  /**
   * Returns the stored list itself, so a caller's changes to it appear in the next writeToParcel.
   */
  public List getItems()
  {
    return this.items;
  }

  public void setItems(List items)
  {
    this.items = items;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeList(this.items);
  }
}

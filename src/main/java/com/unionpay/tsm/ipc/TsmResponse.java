/*
 * Holds one Bundle read from a parcel. It has no other constructor and no getter, so an instance
 * only comes from unmarshalling and only writes that bundle back out.
 */
package com.unionpay.tsm.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * tsm 响应：一个 Bundle
 */
public class TsmResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TsmResponseCreator();
    private Bundle bundle;

    public TsmResponse(Parcel parcel) {
        this.bundle = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(this.bundle);
    }
}

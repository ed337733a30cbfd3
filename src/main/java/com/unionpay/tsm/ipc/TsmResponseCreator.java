/*
 * Parcelable creator for TsmResponse: createFromParcel delegates to its Parcel constructor, and
 * newArray returns an array of the requested size whose entries are null.
 */
package com.unionpay.tsm.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TsmResponse 的 Parcelable 构造器
 */
final class TsmResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return (new TsmResponse(source));
    }

    @Override
    public final Object[] newArray(int size) {
        return (new TsmResponse[size]);
    }
}

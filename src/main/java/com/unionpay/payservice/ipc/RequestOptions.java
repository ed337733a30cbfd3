/*
 * Options parcel for runTask holding one Bundle. It writes only that Bundle, with no base part,
 * and gets its Bundle through setBundle before sending.
 */
package com.unionpay.payservice.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of a runTask request: one Bundle.
 */
public class RequestOptions implements Parcelable {
    /**
     * Typed creator that rebuilds an instance with the parcel constructor.
     */
    public static final Parcelable.Creator<RequestOptions> CREATOR = new Parcelable.Creator<RequestOptions>() {
        @Override
        public RequestOptions createFromParcel(Parcel parcel) {
            return new RequestOptions(parcel);
        }

        @Override
        public RequestOptions[] newArray(int size) {
            return new RequestOptions[size];
        }
    };
    private Bundle bundle;

    public RequestOptions() {
    }

    public RequestOptions(Parcel parcel) {
        // Mirrors writeToParcel; a Bundle left unset is written as a null marker and read back as
        // null.
        this.bundle = parcel.readBundle();
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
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

package com.unionpay.tsm.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A secure-element request: one Bundle with the operation's data. Every other request type
 * extends it, and all of them travel in this form.
 */
public class TsmInitRequest implements Parcelable {
    /**
     * Always builds the base class, so a subclass sent through a Parcel comes back as a plain
     * TsmInitRequest.
     */
    public static final Parcelable.Creator<TsmInitRequest> CREATOR = new Parcelable.Creator<TsmInitRequest>() {
        @Override
        public TsmInitRequest createFromParcel(Parcel parcel) {
            return new TsmInitRequest(parcel);
        }

        @Override
        public TsmInitRequest[] newArray(int size) {
            return new TsmInitRequest[size];
        }
    };
    private Bundle bundle;

    public TsmInitRequest() {
    }

    /**
     * Reads exactly what writeToParcel writes, a single Bundle. A null bundle round-trips as null.
     */
    public TsmInitRequest(Parcel parcel) {
        this.bundle = parcel.readBundle();
    }

    public Bundle getBundle() {
        return this.bundle;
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

// Stand-in for the sign-in SDK's error type.
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
    public final int code;

    public TapError(int code, String message) {
        super(message);
        this.code = code;
    }
}

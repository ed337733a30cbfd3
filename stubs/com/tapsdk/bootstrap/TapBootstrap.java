// Stand-in for the sign-in SDK's entry point: keeps the configuration that sign-in checks.
package com.tapsdk.bootstrap;

import android.content.Context;

import com.tds.common.entities.TapConfig;

public final class TapBootstrap {
    private static TapConfig config;

    private TapBootstrap() {
    }

    public static void init(Context context, TapConfig tapConfig) {
        config = tapConfig;
    }

    /** The client id given to init, or null before init. */
    public static String clientId() {
        return config == null ? null : config.clientId;
    }
}

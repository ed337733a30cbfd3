package com.unionpay.tsm.ipc;

import android.os.IInterface;

/**
 * tsm服务监听器
 */
public interface TsmServiceListener extends IInterface {
}

package com.unionpay.tsm.ipc;

import android.os.IInterface;

/**
 * tsm 远程客户端接口
 */
public interface TsmRemoteClient extends IInterface {
}

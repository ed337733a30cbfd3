/*
 * Marker Binder interface for request listeners; it declares no methods of its own.
 */
package com.unionpay.payservice.ipc;

import android.os.IInterface;

public interface IRequestListener extends IInterface {

}

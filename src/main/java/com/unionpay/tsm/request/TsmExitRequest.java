package com.unionpay.tsm.request;

/**
 * Request of one secure-element operation; its data is the Bundle that TsmInitRequest carries.
 */
public class TsmExitRequest extends TsmInitRequest {
}

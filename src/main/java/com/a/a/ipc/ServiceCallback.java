package com.a.a.ipc;

import android.os.IInterface;

/**
 * The callback a client registers with the pay service; it crosses the binder as its asBinder().
 */
public interface ServiceCallback extends IInterface {
}

/*
 * Binds to a fixed service component, waits for its binder, and makes a raw Binder transaction
 * whose reply carries the id string. The anonymous ServiceConnection and fetchId share a one-slot
 * blocking queue: onServiceConnected puts the binder, fetchId takes it, so fetchId must run off a
 * thread that the connection callback needs. An empty string comes back when binding fails or any
 * step throws.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class ServiceOaidFetcher extends IdProvider {

    private Context context;
    /**
     * Capacity one, so a second put blocks until fetchId has taken the first binder.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection;

    public ServiceOaidFetcher(Context context) {
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try { getBinderQueue(ServiceOaidFetcher.this).put(binder);} catch (Exception e) {}
            }

            @Override
            public final void onServiceDisconnected(ComponentName p1) {}
        };
        this.context = context;
    }

    /**
     * Lets the anonymous connection reach the private queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceOaidFetcher fetcher) {
        return fetcher.binderQueue;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decryptString(new byte[]{}, 241));
        intent.setComponent(new ComponentName(StringDecoder.decryptString(new byte[]{}, 250), StringDecoder.decryptString(new byte[]{}, 116)));
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already
        // running.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder iBinder = this.binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The interface token must precede any arguments so the remote side can check
                    // the descriptor; transaction code 3 selects the remote method.
                    obtain.writeInterfaceToken(StringDecryptKt.decryptString(new byte[]{}, 132));
                    iBinder.transact(3, obtain, obtain2, 0);
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read.
                    obtain2.readException();
                    String string = obtain2.readString();
                    this.context.unbindService(this.serviceConnection);
                    return string;
                } catch (Throwable th) {
                } finally {
                    // Both parcels are recycled in finally, so this also runs after the return
                    // above.
                    obtain.recycle();
                    obtain2.recycle();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }
}

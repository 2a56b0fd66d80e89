/*
 * Fetches an identifier from a bound service through a raw Binder transaction. The constructor's
 * ServiceConnection puts the connected IBinder into a one-slot queue. fetchId binds with an
 * explicit intent, waits on that queue, sends transaction code 3 and reads the reply string, then
 * unbinds.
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

public final class ServiceIdProvider extends IdProvider {
    private final Context context;

    private ServiceConnection connection;
    /**
     * Capacity 1 carries the single binder from the connection callback to the thread waiting in
     * fetchId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    public ServiceIdProvider(Context ctx) {
        this.connection = new ServiceConnection() {
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    binderQueue.put(binder);
                } catch (InterruptedException e) {
                }
            }

            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = ctx;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decryptString(new byte[]{}, 190), StringDecryptKt.decryptString(new byte[]{}, 38));
        intent.setAction(StringDecoder.decryptString(new byte[]{}, 159));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringDecryptKt.decryptString(new byte[]{}, 183), packageName);

        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; if binding fails
        // nothing is queued and an empty string is returned.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // take waits with no timeout, and onServiceConnected arrives on the main thread,
                // so fetchId must run off the main thread or this never returns.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String oaid;
                try {
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 171));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply; the
                    // catch then recycles both parcels, unbinds and returns an empty string.
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable ignore) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return oaid;
            } catch (Exception e) {
            }
        }


        return "";
    }

}

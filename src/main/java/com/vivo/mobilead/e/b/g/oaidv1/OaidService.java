/*
 * Binder client for a second remote OAID interface with the same two calls, an ID lookup and a
 * support check. asInterface returns the in-process OaidService when the binder has one, and
 * otherwise a Proxy2 that turns each call into a synchronous transaction. Here getOAID uses code 3
 * and isSupport code 1, the reverse of OaidSupportService, so these numbers follow this remote
 * interface's own ordering.
 */
package com.vivo.mobilead.e.b.g.oaidv1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.crypto.StringDecoder;

/**
 * oaid接口
 */
public interface OaidService extends IInterface {

    public static abstract class Stub extends Binder implements OaidService {

        /**
         * 将IBinder转换为OaidService
         */
        public static OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local implementation is used directly without any parcel work; a remote binder
            // gives null here and is wrapped in a proxy.
            IInterface iInterface = obj.queryLocalInterface(StringDecoder.decryptString(new byte[]{}, 140));
            if (iInterface == null || !(iInterface instanceof OaidService)) {
                return new Proxy2(obj);
            }
            return (OaidService) iInterface;
        }

        public static OaidService getDefaultImpl(){
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements OaidService {

            /**
             * Static fallback shared by all proxies; consulted only when a transaction returns
             * false.
             */
            public static OaidService sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder obj) {
                mRemote = obj;
            }

            //返回IBinder
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 216));
                    // Transaction 3 is the getOAID code on this interface; flags 0 makes the
                    // caller block until the reply arrives.
                    boolean _status = mRemote.transact(3, parcel, _reply,
                             0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                          }
                    // Rethrows an exception the remote side recorded before any reply data is
                    // read.
                    _reply.readException();
                      _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{53, 90, 55, 25, 120, 11, 126, 13, 35, 78, 61, 92, 114, 33, 84, 36, 84, 56, 93, 48, 85, 59, 79, 46, 92, 37, 97, 40, 108, 66, 11, 79, 38, 66, 3, 106, 14, 98, 43, 69, 49, 84, 38, 64, 33, 66, 39}, 86));
                    // Transaction 1 is the isSupport code on this interface.
                    boolean _status = mRemote.transact(1, parcel, _reply,
                            0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // A nonzero int in the reply means supported; 0 means not supported.
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    parcel.recycle();
                }
            }


        }
    }
    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;
}

/*
 * Binder client for a remote OAID service offering an ID lookup and a support check. asInterface
 * maps an IBinder to the local OaidSupportService when it is in the same process, or to a new
 * Proxy2 around the remote binder. Proxy2 sends getOAID as transaction 1 and isSupport as
 * transaction 3, each writing an interface token first, so the remote side must use the same codes
 * and accept the same token.
 */
package com.vivo.mobilead.e.b.g.oaidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * oaid接口
 */
public interface OaidSupportService extends IInterface {

    public static abstract class Stub extends Binder implements OaidSupportService {

        /**
         * 将IBinder转换为OaidSupportService
         */
        public static OaidSupportService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(StringDecryptKt.decryptString(new byte[]{},
                    94));
            if (iInterface == null || !(iInterface instanceof OaidSupportService)) {
                return new Proxy2(obj);
            }
            return (OaidSupportService) iInterface;
        }

        public static OaidSupportService getDefaultImpl(){
            return Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements OaidSupportService {

            /**
             * One fallback for all proxies of this interface, read through Stub.getDefaultImpl.
             */
            public static OaidSupportService sDefaultImpl;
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
                    parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 79));
                    boolean _status = mRemote.transact(1, parcel, _reply,
                             0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation is set, the call is forwarded to
                    // it.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                          }
                    _reply.readException();
                      _result = _reply.readString();
                    // Returning inside try still runs the finally block, so the parcels are
                    // recycled after the string has been read out.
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
                    parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{-46, -67, -48, -2, -124, -15, -104, -74, -46, -73, -63, -88, -53, -82, -57, -93, -48, -75, -57, -79, -40, -69, -34, -16, -71, -3, -104, -18, -121, -28, -127, -24, -116, -59, -85, -33, -70, -56, -82, -49, -84, -55}, 177));
                    boolean _status = mRemote.transact(3, parcel, _reply,
                            0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // The reply carries the boolean as an int: 0 maps to false and anything else
                    // to true.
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

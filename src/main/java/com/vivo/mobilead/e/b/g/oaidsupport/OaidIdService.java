/*
 * Client proxy for a remote service with a single call that returns an OAID string.
 * Stub.asInterface returns the in-process implementation when the binder offers one and otherwise
 * wraps the binder in Proxy2, whose getOAID sends transaction 1 and reads a string from the reply.
 */
package com.vivo.mobilead.e.b.g.oaidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.crypto.StringDecryptKt;

public interface  OaidIdService extends IInterface {

  public static abstract class Stub extends Binder implements  OaidIdService {
    public static OaidIdService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
        }
          IInterface iInterface = obj.queryLocalInterface(StringDecryptKt.decryptString(new byte[]{}, 119));

          if (iInterface == null || !(iInterface instanceof OaidIdService)) {
              return new Proxy2(obj);
          }
          return (OaidIdService) iInterface;
       }
      public static OaidIdService getDefaultImpl(){
        return Proxy2.sDefaultImpl;
      }

      public static class Proxy2 implements OaidIdService {
        private IBinder mRemote;
        /**
         * Static fallback shared by all proxies, used only when transact returns false; null
         * unless set elsewhere.
         */
        public static OaidIdService sDefaultImpl;

        public Proxy2(IBinder obj) {
           mRemote = obj;
        }

        @Override
        public IBinder asBinder() {
           return mRemote;
        }

        @Override
        public String getOAID() throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String _result ;

            try {
              parcel.writeInterfaceToken(StringDecryptKt.decryptString(new byte[]{}, 211));
              boolean _status = mRemote.transact(1, parcel, _reply,
                     0);
              if (!_status && Stub.getDefaultImpl() != null) {
                  return  Stub.getDefaultImpl().getOAID();
                }
              // Any exception recorded by the remote side is rethrown here, so a returned string
              // always comes from a successful call.
              _reply.readException();
              _result = _reply.readString();
             } finally {
              // Recycling in finally returns both parcels to the pool even on the fallback return
              // or an exception.
              _reply.recycle();
              parcel.recycle();
            }
            return  _result;
         }
     }
   }
    String getOAID () throws  RemoteException;
}

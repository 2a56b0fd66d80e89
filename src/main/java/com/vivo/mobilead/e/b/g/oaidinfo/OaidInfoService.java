/*
 * Client-side Binder plumbing for a remote service that reports an OAID string and whether OAID is
 * supported. Stub.asInterface turns an IBinder into an OaidInfoService: the local object when the
 * binder lives in this process, otherwise a Proxy2 that marshals each call into a Parcel
 * transaction. Each proxy call writes an interface token, makes a synchronous transact, and then
 * either reads the reply or, when the transaction is not handled, delegates to the static
 * sDefaultImpl.
 */
package com.vivo.mobilead.e.b.g.oaidinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public interface OaidInfoService extends IInterface {

  public static abstract class Stub extends Binder implements OaidInfoService{

      public static OaidInfoService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
        }
           // queryLocalInterface gives a non-null object only when the binder was created in this
           // process; a remote binder gives null and falls through to the proxy.
           IInterface iInterface = obj.queryLocalInterface(StringDecryptKt.decryptString(new byte[]{}, 151));
           if (iInterface == null || !(iInterface instanceof OaidInfoService)) {
               return new Proxy2(obj);
           }
           return (OaidInfoService) iInterface;
      }

      public static OaidInfoService getDefaultImpl(){
         return Proxy2.sDefaultImpl;
     }


      public static class Proxy2 implements OaidInfoService {

         private IBinder mRemote;
          /**
           * Shared by every Proxy2 instance; it stays null unless assigned elsewhere, and it is
           * consulted only when transact returns false.
           */
          public static OaidInfoService sDefaultImpl;
          public Proxy2(IBinder obj) {
             mRemote = obj;
          }

        @Override
          public IBinder asBinder() {
            return  mRemote;
        }

      @Override
          public String getOaid() throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
              String _result;
              try{
                parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 22));
                // Code 1 with flags 0 makes a blocking call; the code must match the number the
                // remote side assigns to getOaid, and isSupported uses 2.
                boolean _status = mRemote.transact(1, parcel, _reply,
                        0);
                if(!_status && Stub.getDefaultImpl() != null){
                   return  Stub.getDefaultImpl().getOaid();
                 }
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read.
                _reply.readException();
                _result = _reply.readString();
              }finally {
                  // Both parcels return to the pool here on every path, including the fallback
                  // return and a thrown RemoteException.
                  _reply.recycle();
                  parcel.recycle();
              }
              return _result;
          }

      @Override
          public boolean isSupported() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
                parcel.writeInterfaceToken(StringDecoder.decryptString(new byte[]{100, 11, 102, 72, 61, 82, 54, 95, 44, 2, 109, 29, 120, 22, 114, 23, 97, 8, 107, 14, 32, 65, 40, 76, 32, 14, 65, 49, 84, 58, 126, 27, 109, 4, 103, 2, 75, 47, 74, 36, 80, 57, 95, 54, 83, 33, 114, 23, 101, 19, 122, 25, 124}, 7));
            boolean _status = mRemote.transact(2, parcel, _reply,
                     0);
            if (!_status && Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().isSupported();
             }
            _reply.readException();
            // The remote boolean arrives as an int: 0 means false and any nonzero value means
            // true.
            return (_reply.readInt() != 0);
            }finally {
                _reply.recycle();
                parcel.recycle();
            }
    }

      }
  }


    String getOaid () throws  RemoteException;
    boolean isSupported()throws  RemoteException;

}

package com.brarofen.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the Wandoujia payment service (in the Wandoujia app) calls back through, written as
 * the AIDL compiler would generate it from:
 * interface IWandoujiaCallback { void done(String object, String exception); String getAppId();
 * String getActionType(); }
 */
public interface IWandoujiaCallback extends IInterface {

    public static abstract class Stub extends Binder implements IWandoujiaCallback {
        /**
         * Both sides must use this descriptor; enforceInterface and queryLocalInterface check it.
         */
        private static final String DESCRIPTOR = "com.brarofen.payment.IWandoujiaCallback";
        /**
         * Codes follow the method order; changing them breaks calls with the other side.
         */
        static final int TRANSACTION_done = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAppId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getActionType = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWandoujiaCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the object itself is returned; otherwise calls go through Proxy
            // over the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWandoujiaCallback) {
                return (IWandoujiaCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answers the interface query with the descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_done:
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order Proxy.done writes: object, then exception.
                this.done(data.readString(), data.readString());
                // writeNoException comes before any result, matching readException before
                // readString in Proxy.
                reply.writeNoException();
                return true;
            case TRANSACTION_getAppId:
                data.enforceInterface(DESCRIPTOR);
                String appId = this.getAppId();
                reply.writeNoException();
                reply.writeString(appId);
                return true;
            case TRANSACTION_getActionType:
                data.enforceInterface(DESCRIPTOR);
                String actionType = this.getActionType();
                reply.writeNoException();
                reply.writeString(actionType);
                return true;
            }
            // Unknown codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWandoujiaCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void done(String wandoujiaObject, String wandoujiaException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first; the receiving side's enforceInterface checks it.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(wandoujiaObject);
                    data.writeString(wandoujiaException);
                    // Flags 0 make this a blocking call that waits for the other side to return.
                    mRemote.transact(TRANSACTION_done, data, reply, 0);
                    reply.readException();
                } finally {
                    // Obtained parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAppId() throws RemoteException {
                return callForString(TRANSACTION_getAppId);
            }

            @Override
            public String getActionType() throws RemoteException {
                return callForString(TRANSACTION_getActionType);
            }

            private String callForString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    // readException rethrows an exception the other side reported, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void done(String wandoujiaObject, String wandoujiaException) throws RemoteException;

    String getAppId() throws RemoteException;

    String getActionType() throws RemoteException;
}

package com.brarofen.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Wandoujia payment service, bound from the Wandoujia app, written as the AIDL compiler would
 * generate it from:
 * interface IWandoujiaPaymentService { void registerCallback(IWandoujiaCallback cb);
 * void unregisterCallback(IWandoujiaCallback cb); void submit(String json); }
 */
public interface IWandoujiaPaymentService extends IInterface {

    /**
     * Service side of the binder: each transaction code is decoded here and handed to the matching
     * method of the subclass.
     */
    public static abstract class Stub extends Binder implements IWandoujiaPaymentService {
        private static final String DESCRIPTOR = "com.brarofen.payment.IWandoujiaPaymentService";
        /**
         * These codes are the wire contract with the other process, and both sides must use the
         * same numbers. A new method therefore goes after submit rather than renumbering these.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_submit = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives back the object itself when the binder lives in this process, so calls skip
         * parceling. Otherwise it wraps the binder in a Proxy that transacts. A null binder gives
         * null.
         */
        public static IWandoujiaPaymentService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWandoujiaPaymentService) {
                return (IWandoujiaPaymentService) local;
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
            // Answers the descriptor query; this is the only code handled without
            // enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_registerCallback:
                // Rejects a parcel whose interface token is not this DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                this.registerCallback(IWandoujiaCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(DESCRIPTOR);
                this.unregisterCallback(IWandoujiaCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_submit:
                data.enforceInterface(DESCRIPTOR);
                this.submit(data.readString());
                reply.writeNoException();
                return true;
            }
            // Codes not handled here, the system ones included, go to Binder.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWandoujiaPaymentService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(IWandoujiaCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(IWandoujiaCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_unregisterCallback, callback);
            }

            /**
             * Writes the interface token, then the binder, which is the order onTransact reads
             * them in. A null callback is written as a null binder. Flags 0 make the call block
             * until the reply arrives.
             */
            private void callWithBinder(int code, IWandoujiaCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. The writeNoException
                    // on the other side makes this return normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void submit(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_submit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void registerCallback(IWandoujiaCallback callback) throws RemoteException;

    void unregisterCallback(IWandoujiaCallback callback) throws RemoteException;

    void submit(String json) throws RemoteException;
}

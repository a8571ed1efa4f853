/*
 * Client side of a Binder interface. Each call packs its arguments into a Parcel after the
 * RemoteService descriptor token and sends it through the remote IBinder with a fixed transaction
 * code. It then rethrows any exception the other side wrote and turns the reply's int into a
 * boolean. The field remote has to be assigned before any call, because every method dereferences
 * it.
 */
package ipc;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteService {

    /**
     * Set by whoever creates the proxy; asBinder returns it as is.
     */
    public IBinder remote;

    public boolean transactUri(session.SessionCallback callback, Uri uri, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            // writeTypedObject writes a null marker or the object, so uri and bundle may be null.
            // The order of callback, uri, bundle, then the int must match what the receiving side
            // reads.
            data.writeTypedObject(uri, 0);
            data.writeTypedObject(bundle, 0);
            boolean result = false;
            data.writeInt(-1);
            this.remote.transact(4, data, reply, 0);
            // readException has to come before readInt, because the reply begins with the
            // exception header.
            reply.readException();
            // Any nonzero reply int counts as true, so 1 and -1 both give true.
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            // Both parcels return to the pool in every case, including when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return RemoteService.DESCRIPTOR;
    }

    public boolean transactCallback(session.SessionCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            boolean result = false;
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean transactLong() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeLong(0);
            boolean result = false;
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

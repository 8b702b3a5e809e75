package com.belbetra.locationex.serviceserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定位结果回调（Binder接口，与AIDL生成的形式相同）。strLoc为JSON文本，定位失败时为null。
 */
public interface ICallBack extends IInterface {

	public void onLocationChanged(String strLoc) throws RemoteException;

	public static abstract class Stub extends Binder implements ICallBack {
		private static final String DESCRIPTOR = "com.belbetra.locationex.serviceserver.ICallBack";
		/**
		 * Stub and Proxy dispatch on this code; it must be the same on both ends.
		 */
		static final int TRANSACTION_onLocationChanged = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ICallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A callback in the same process is returned directly, so no parceling happens.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ICallBack) {
				return (ICallBack) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_onLocationChanged) {
				// Rejects a parcel whose token is not DESCRIPTOR, which Proxy writes first.
				data.enforceInterface(DESCRIPTOR);
				onLocationChanged(data.readString());
				// Proxy calls reply.readException, which expects this header.
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ICallBack {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onLocationChanged(String strLoc) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(strLoc);
					// With flags 0 the call is synchronous, so the caller blocks until the remote
					// onLocationChanged returns.
					mRemote.transact(TRANSACTION_onLocationChanged, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}

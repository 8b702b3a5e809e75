package com.belbetra.locationex.serviceserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ServiceServer的Binder接口（与AIDL生成的形式相同）：按间隔请求定位、取消、是否用GPS、是否上传日志。
 */
public interface IServiceServer extends IInterface {

	public void requestUpdates(long lMin, ICallBack iCallBack) throws RemoteException;

	public void removeUpdates(ICallBack iCallBack) throws RemoteException;

	public void useGps(boolean bUseGps) throws RemoteException;

	public void upZip(boolean bUp) throws RemoteException;

	public static abstract class Stub extends Binder implements IServiceServer {
		private static final String DESCRIPTOR = "com.belbetra.locationex.serviceserver.IServiceServer";
		/**
		 * Each method is matched to its code on both ends, so renumbering must change Stub and
		 * Proxy together.
		 */
		static final int TRANSACTION_requestUpdates = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_removeUpdates = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_useGps = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_upZip = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IServiceServer asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder in the same process yields the local object, with no transaction.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IServiceServer) {
				return (IServiceServer) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_requestUpdates:
				data.enforceInterface(DESCRIPTOR);
				// The read order must match Proxy's write order: the long first, then the binder.
				// A null binder gives a null callback.
				requestUpdates(data.readLong(), ICallBack.Stub.asInterface(data.readStrongBinder()));
				break;
			case TRANSACTION_removeUpdates:
				data.enforceInterface(DESCRIPTOR);
				removeUpdates(ICallBack.Stub.asInterface(data.readStrongBinder()));
				break;
			case TRANSACTION_useGps:
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as int 1 or 0; any nonzero value reads as true.
				useGps(data.readInt() != 0);
				break;
			case TRANSACTION_upZip:
				data.enforceInterface(DESCRIPTOR);
				upZip(data.readInt() != 0);
				break;
			default:
				// Unknown codes return here, before the shared writeNoException below.
				return super.onTransact(code, data, reply, flags);
			}
			// One header for every handled code; Proxy.call reads it with readException.
			reply.writeNoException();
			return true;
		}

		private static class Proxy implements IServiceServer {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void requestUpdates(long lMin, ICallBack iCallBack) throws RemoteException {
				// obtain writes the interface token first so enforceInterface on the Stub side
				// passes.
				Parcel data = obtain();
				data.writeLong(lMin);
				data.writeStrongBinder(iCallBack == null ? null : iCallBack.asBinder());
				call(TRANSACTION_requestUpdates, data);
			}

			@Override
			public void removeUpdates(ICallBack iCallBack) throws RemoteException {
				Parcel data = obtain();
				data.writeStrongBinder(iCallBack == null ? null : iCallBack.asBinder());
				call(TRANSACTION_removeUpdates, data);
			}

			@Override
			public void useGps(boolean bUseGps) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(bUseGps ? 1 : 0);
				call(TRANSACTION_useGps, data);
			}

			@Override
			public void upZip(boolean bUp) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(bUp ? 1 : 0);
				call(TRANSACTION_upZip, data);
			}

			private static Parcel obtain() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					// With flags 0 this blocks until the service method returns.
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					// call recycles data as well, so callers must not touch it afterwards.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}

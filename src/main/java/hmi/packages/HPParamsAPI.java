/*
 * Java front for a native file layer that is opened with a header object and a checked flag. open
 * returns an HPFile handle, which read, write, fullyWrite, seek, getTotalBytes, entirelyRead and
 * close take back. Each call passes its arguments unchanged to a private native method.
 */
package hmi.packages;

public class HPParamsAPI {
	public int resetPath(String in_sPath){
		return hpResetPath(in_sPath);
	}
	
	/**
	 * The native result is cast to HPFile, so a null result comes back as null. The header and
	 * flag holders are passed by reference, so the native side can update them during the call.
	 */
	public HPDefine.HPFile open(String in_sPath, String in_sMode, HPDefine.HPFileHeader in_out_pHeader, HPDefine.HPBooleanResult in_out_pblChecked){
		return (HPDefine.HPFile)hpOpen(in_sPath, in_sMode, in_out_pHeader, in_out_pblChecked);
	}
	public int read(byte[] out_pBuffer, int lSize, int lCount, HPDefine.HPFile in_pfStream){
		return hpRead(out_pBuffer, lSize, lCount, in_pfStream);
	}
	
	public int write(byte[] in_pBuffer, int lSize, int lCount, HPDefine.HPFile in_pfStream){
		return hpWrite(in_pBuffer, lSize, lCount, in_pfStream);
	}	
	
	public int fullyWrite(byte[] in_pBuffer, int lSize, int lCount, HPDefine.HPFile in_pfStream){
		return hpFullyWrite(in_pBuffer, lSize, lCount, in_pfStream);
	}
	
	public int seek(HPDefine.HPFile in_pfStream, int lOffset, int intOrigin) {
		return hpSeek(in_pfStream, lOffset, intOrigin);
	}
	
	public int close(HPDefine.HPFile in_pfStream){
		return hpClose(in_pfStream);
	}
	
	public int getTotalBytes(HPDefine.HPFile in_pfStream){
		return hpGetTotalBytes(in_pfStream);
	}
	
	/**
	 * Returns a boolean, unlike the int results of the other calls; out_pData and out_pBuffer are
	 * both output targets of this one call.
	 */
	public boolean entirelyRead(HPDefine.HPLongResult out_pData, byte[] out_pBuffer, int lTotalBytes, HPDefine.HPFile in_pfStream){
		return hpEntirelyRead(out_pData, out_pBuffer, lTotalBytes, in_pfStream);
	}
	
	
	private native int hpResetPath(String in_sPath);	
	private native Object hpOpen(String in_sPath, String in_sMode, Object in_out_pHeader, Object in_out_pblChecked);
	private native int hpRead(Object out_pBuffer, int lSize, int lCount, Object in_pfStream);
	private native int hpWrite(Object in_pBuffer, int lSize, int lCount, Object in_pfStream);
	private native int hpFullyWrite(Object in_pBuffer, int lSize, int lCount, Object in_pfStream);
	private native int hpSeek(Object in_pfStream, int lOffset, int intOrigin);
	private native int hpClose(Object in_pfStream);	
	private native int hpGetTotalBytes(Object in_pfStream);
	private native boolean hpEntirelyRead(Object out_pData,
	   Object out_pBuffer,
	   int lTotalBytes,
	   Object in_pfStream);
	
}

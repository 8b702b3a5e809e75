/*
 * Thin Java wrapper over three native task calls: cancel, wait and get type. Each returns the
 * native int unchanged, and the class also lists the integer ids of the task kinds.
 */
package hmi.packages;

public class HPTaskAPI {
	
	public int cancel(int in_eTaskType)
	{
		return hpCancel(in_eTaskType);
	};
	
	public int waitEx()
	{
		return hpWait();
	};
	
	public int getType()
	{
		return hpGetType();
	};
	
	private native int hpCancel(int in_eTaskType);
	private native int hpWait();
	private native int hpGetType();
	
	/**
	 * Task kind ids run from 0 to 10 in order. eTaskType_Max (11) is one past the last and equals
	 * the number of kinds, eTaskType_None included.
	 */
	public final static class HPTaskType 
	{
	    public final static int eTaskType_None = 0;
	    public final static int eTaskType_MapUpdate = 1;
	    public final static int eTaskType_MapInertialDragging = 2;
	    public final static int eTaskType_MapScreenshot16 = 3;
		public final static int eTaskType_RpPlan = 4;
	    public final static int eTaskType_RpReplanh = 5;
	    public final static int eTaskType_RpAnother = 6;
	    public final static int eTaskType_RpReverse = 7;
	    public final static int eTaskType_Search = 8;
	    public final static int eTaskType_RDGetNext = 9;
	    public final static int eTaskType_GdSetAvoidedRoadByRDItem = 10;
	    public final static int eTaskType_Max = 11;
	};
}

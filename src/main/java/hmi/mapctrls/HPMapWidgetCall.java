/*
 * Forwards event handling and update requests to the wrapped map view; clip region setting does
 * nothing and returns 0, and the update flag is always false.
 */
package hmi.mapctrls;

import hmi.packages.HPDefine;
import hmi.packages.HPWidgetEvent;

public class HPMapWidgetCall
{
	private HPMapView mMapView = null;
	
	public HPMapWidgetCall(HPMapView mapView)
	{
		mMapView = mapView;
	}
	
	public boolean wndProc(HPWidgetEvent.HPWidgetEventArgument argKeyEvent)
	{
		return mMapView.wndProc(argKeyEvent);
	}
	
	
	public int update()
	{
		return mMapView.update();
	}
	
	
	public int setClipRegion(HPDefine.HPLRect[] prcClipRegion, int lNumOfClipRegion)
	{
		return 0;
	}
	
	
	public boolean getUpdateFlag()
	{
		return false;
	}
}

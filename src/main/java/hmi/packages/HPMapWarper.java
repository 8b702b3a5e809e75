package hmi.packages;

import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapProjection;
import hmi.mapctrls.HPMapView;

/**
 * The view that draws the map (HPMapWarperGL). HPMapView holds it while bound and asks it for a
 * new frame through update.
 */
public interface HPMapWarper {

	HPMapView getMapView();

	HPMapProjection getMapProjection();

	HPMapControl getMapControl();

	int getDrawingMode();

	HPMapBuffer getMapBuffer();

	void setMapBuffer(HPMapBuffer mapBuffer);

	/**
	 * This is how the bound map view asks for a new frame.
	 */
	void update(boolean isUpdateMap);

	/** Drops the queued update events that were not run yet. */
	void clearUpdateEvent();

	void bindMapView();

	/**
	 * After this the map view no longer holds the warper, so it asks it for no frames.
	 */
	void unbindMapView();

	/** Stops the drawing thread. */
	void destroyThread();

	boolean isDisableEvents();

	void setIsDisableEvents(boolean isDisableEvents);

	void onResume();

	void onPause();

	/**
	 * getUpdateInBackground reads back this flag.
	 */
	void setUpdateInBackground(boolean bUpdate);

	boolean getUpdateInBackground();
}

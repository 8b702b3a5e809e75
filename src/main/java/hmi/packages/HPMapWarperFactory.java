/*
 * Keeps a static list of map views and hands out one view per Context. getInstance looks a view up
 * by Context identity. When none is found and the drawing mode is non-zero, it creates an
 * HPMapWarperGL and registers it; a registered GL view whose context is null is rebuilt. The
 * no-argument removeInstance removes GL views owned by the calling GL thread and unbinds the map
 * view once the list is empty.
 */
package hmi.packages;

import android.content.Context;
import android.view.View;

import hmi.mapctrls.HPMapAPI;

import java.util.ArrayList;
import java.util.List;

public class HPMapWarperFactory {

	static List<View> mapViewList = new ArrayList<View>();

	public static View findInstance(Context context) {
		View instance = null;
		for (int i = 0; i < mapViewList.size(); i++) {
			instance = mapViewList.get(i);
			// Contexts match by reference, not equals, and the first match wins.
			if (instance.getContext() == context) {
				return instance;
			}
		}
		return null;
	}

	public static void addInstance(View mapView) {
		mapViewList.add(mapView);
	}

	public static void removeInstance(View mapView) {
		mapViewList.remove(mapView);
	}

	public static int getNumOfMapView() {
		return mapViewList.size();
	}

	public static void removeInstance() {
		View instance = null;
		for (int i = 0; i < mapViewList.size(); i++) {
			instance = mapViewList.get(i);
			// A view is removed only when this is called on that view's own GL thread.
			if (instance instanceof HPMapWarperGL
					&& ((HPMapWarperGL) instance).getGLThread().getId() == Thread
							.currentThread().getId()) {
				mapViewList.remove(instance);
				if (mapViewList.size() == 0) {
					((HPMapWarper) instance).unbindMapView();
				}
			}
		}
	}

	public static View getInstance(Context context) {
		View instance = findInstance(context);
		if (instance == null) {
			HPSysEnv sysEnv = HPAppEnv.getSysEnv();
			// With drawing mode 0, the method returns null and registers nothing, but
			// setContainMapView(true) below still runs.
			if (sysEnv.getDrawingMode() == 0) {
				instance = null;
			} else {
				instance = HPMapWarperGL.getInstance(context);
				addInstance(instance);
			}
		} else if (instance.getContext() == null
				&& instance instanceof HPMapWarperGL) {
			((HPMapWarperGL) instance).destroyThread();
			removeInstance(instance);
			HPMapWarperGL.reset();
			instance = HPMapWarperGL.getInstance(context);
			addInstance(instance);
		}

		HPMapAPI.setContainMapView(true);
		return instance;
	}
}

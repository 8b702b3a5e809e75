package com.belbetra.mapapi.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belbetra.navi.sdk.R;

/**
 * 地图左下角的标识。构造时取得自己的id，比例尺控件据此放在它的上方。
 */
public class MapLogoView extends TextView {

	public MapLogoView(Context context) {
		super(context);
		// A unique id is needed because the scale view is placed above this view by id.
		setId(generateViewId());
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		setText(R.string.navisdk_map_logo);
		setTextColor(context.getResources().getColor(R.color.navisdk_map_logo_text));
	}
}

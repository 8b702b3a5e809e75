/*
 * Shows place search results as a list where each row has a name and address (with the search
 * keyword highlighted) and its distance from the current map centre. Tapping a row plans a route
 * from the map centre to that place. On success it opens the route preview and finishes the host
 * activity; on failure it toasts the error text. An empty list is shown as one placeholder row,
 * which stays invisible until the first resetPois call. The context must be an Activity because
 * the route callbacks cast it to one.
 */
package com.fenvitia.fastline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.util.DistanceUtil;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.nv.map.CldMapApi;
import com.fenvitia.api.map.NavigateAPI;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.RoutePreviewActivity;
import com.fenvitia.freighthelper.utils.FormatUtils;
import com.fenvitia.freighthelper.utils.KeywordUtil;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

public class FastLineSearchPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Item and empty types are never mixed: getItemViewType returns EMPTY for every position when
	 * the list is empty and ITEM otherwise.
	 */
	public static final int VIEW_TYPE_EMPTY = 0;//空
	public static final int VIEW_TYPE_ITEM = 1;//有内容

	private Context mCtx;
	/**
	 * Stays true until resetPois is first called, so the "no places found" placeholder is not
	 * shown before any search has run.
	 */
	private boolean isFirstload = true;

	/**
	 * The adapter owns this list; the constructor and resetPois copy elements into it rather than
	 * keeping the caller's list.
	 */
	private List<PoiInfo> mPoiInfoList = new ArrayList<>();
	/**
	 * Optional route-plan parameters; when null, a default HYRoutePlanParm is used for each route
	 * request.
	 */
	private HYRoutePlanParm mHyRpParm;

	
	public FastLineSearchPoiAdapter(Context ctx, HYRoutePlanParm hyRpParm) {
		mCtx = ctx;
		mHyRpParm = hyRpParm;
	}
	
	/**
	 * A null poiSpecs leaves the list empty, so the adapter shows one placeholder row.
	 */
	public FastLineSearchPoiAdapter(Context ctx, List<PoiInfo> poiSpecs, HYRoutePlanParm hyRpParm) {
		mCtx = ctx;
		if (poiSpecs != null) {
			mPoiInfoList.clear();
			mPoiInfoList.addAll(poiSpecs);
		}
		this.mHyRpParm = hyRpParm;
	}

	/**
	 * Set by resetPois; when non-empty, name and address are passed through KeywordUtil with
	 * keycolor so that matches are highlighted.
	 */
	String keyword;
	public final static int keycolor = Color.parseColor("#0b928c");

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		RecyclerView.ViewHolder holder = null;
		if( viewType == VIEW_TYPE_EMPTY){
			View emptyView = LayoutInflater.from(mCtx).inflate(R.layout.item_record_empty, parent, false);
			// ViewHolder is abstract, so an empty anonymous subclass wraps the placeholder view.
			holder = new RecyclerView.ViewHolder(emptyView){};
		}else{
			holder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_fastline_search, parent,false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

		if (viewholder instanceof MyViewHolder) {
			final MyViewHolder holder = (MyViewHolder) viewholder;
			// Position indexes the list directly; this is in range because item holders are only
			// created when the list is non-empty.
			final PoiInfo poiSpec = mPoiInfoList.get(position);
			if (poiSpec != null) {
				if(!TextUtils.isEmpty(keyword)){
					holder.txtName.setText(KeywordUtil.matcherSearchTitle(keycolor, poiSpec.name, keyword));
					holder.txtAddress.setText(KeywordUtil.matcherSearchTitle(keycolor, poiSpec.address, keyword));
				}else{
					holder.txtName.setText(poiSpec.name);
					holder.txtAddress.setText(poiSpec.address);
				}
				
				if (holder.txtDistance != null) {
					holder.txtDistance.setVisibility(View.VISIBLE);
					// The map centre's y is used as latitude and x as longitude; the distance in
					// metres is truncated to int before formatting, so 1234.9 m becomes 1234.
					LatLng p1LL = new LatLng(CldMapApi.getNMapCenter().y, CldMapApi.getNMapCenter().x);
					double mDistance = DistanceUtil.getDistance(p1LL, poiSpec.location);
					holder.txtDistance.setText(FormatUtils.meterDisToString((int) mDistance, true));
				}
			}
			// The divider is hidden on the first row only.
			if(position==0){
				holder.v_line.setVisibility(View.GONE);
			}else{
				holder.v_line.setVisibility(View.VISIBLE);
			}
			
			// The listener is set again on every bind so it captures the poiSpec now at this
			// position.
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					HPDefine.HPWPoint start = CldMapApi.getNMapCenter();

					RoutePlanNode nodeStart = new RoutePlanNode(start.y, start.x, "我的位置","", RoutePlanNode.CoordinateType.CLD);
					RoutePlanNode nodeEnd = new RoutePlanNode(poiSpec.location.latitude,poiSpec.location.longitude, poiSpec.name, poiSpec.address, RoutePlanNode.CoordinateType.CLD);
					HYRoutePlanParm parm = new HYRoutePlanParm();
					// The shared mHyRpParm instance is passed as is, not copied.
					if (mHyRpParm != null) {
						parm = mHyRpParm;
					} 
						
					// Callbacks are marshalled with runOnUiThread before any UI work, since they
					// may arrive off the main thread.
					NavigateAPI.getInstance().hyRoutePlan(mCtx,nodeStart, null, nodeEnd, 0x41, parm, new CldRoutePlaner.RoutePlanListener() {


								@Override
								public void onRoutePlanSuccessed() {
									((Activity) mCtx).runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
                                            // The progress dialog is dismissed first; finishing
                                            // the host activity then removes the search screen
                                            // from the back stack.
                                            CldProgress.cancelProgress();
											Intent intent = new Intent(mCtx, RoutePreviewActivity.class);
											mCtx.startActivity(intent);
											((Activity) mCtx).finish();
										}
									});
								}

								@Override
								public void onRoutePlanFaied(int errorCode, final String errText) {

									((Activity)mCtx).runOnUiThread(new Runnable() {
												@Override
												public void run() {
                                                    CldProgress.cancelProgress();
													Toast.makeText(mCtx, errText, Toast.LENGTH_LONG).show();
												}
											});
										}


								@Override
								public void onRoutePlanCanceled() {

								}});
					}
			});

		} else {
			TextView tvEmpty = (TextView) viewholder.itemView.findViewById(R.id.tv_empty);
			ImageView ivEmpty = (ImageView) viewholder.itemView.findViewById(R.id.iv_empty);
			// Before the first search the placeholder is kept invisible, not gone, so it still
			// takes its space.
			if (isFirstload) {
				tvEmpty.setVisibility(View.INVISIBLE);
				ivEmpty.setVisibility(View.INVISIBLE);
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
				ivEmpty.setVisibility(View.VISIBLE);
			}
			tvEmpty.setText("未搜索到附近相关的地点");
		}
	}

	@Override
	public int getItemCount() {
		// Returns 1 for an empty list so the placeholder row is drawn.
		if(mPoiInfoList == null || mPoiInfoList.size() ==0){
			return 1;
		}else{
			return mPoiInfoList.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if(mPoiInfoList == null || mPoiInfoList.size() ==0){
			return VIEW_TYPE_EMPTY;
		}else{
			return VIEW_TYPE_ITEM;
		}
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView txtName, txtAddress, txtDistance;
		View v_line;

		public MyViewHolder(View itemView) {
			super(itemView);
			txtName = (TextView) itemView.findViewById(R.id.txt_name);
			txtAddress = (TextView) itemView.findViewById(R.id.txt_address);
			txtDistance = (TextView) itemView.findViewById(R.id.txt_distance);
			v_line = itemView.findViewById(R.id.v_line);
		}

	}

	/**
	 * Clears isFirstload, stores the highlight keyword, and replaces the list with a copy of
	 * poiSpecs; null gives an empty list and the placeholder text. Then it redraws everything.
	 */
	public void resetPois(List<PoiInfo> poiSpecs,String keywords) {
		isFirstload = false;
		keyword = keywords;
		mPoiInfoList.clear();
		if (poiSpecs != null) {
			mPoiInfoList.addAll(poiSpecs);
		}
		notifyDataSetChanged();
	}
}

/*
 * Home screen with four task entries and "new" badges. When its view is created it binds views,
 * registers on EventBus, requests the authorization list for the first corp id and starts the
 * message fetch through MsgManager. The authorization result gates two of the entries. Finishing
 * the request, with or without an error, posts MainActivityHideProgressEvent. Each
 * UpdateNewTaskIconEvent, delivered on the main thread, calls updateTaskIcon, which can refresh
 * per-corp SPHelper flags from MsgManager's message lists and then sets badge visibility from
 * those flags.
 */
package com.fenvitia.freighthelper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.bean.eventbus.MainActivityHideProgressEvent;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.fastline.ui.activity.delivery.FastTaskListActivity;
import com.fenvitia.fastline.ui.activity.loadcar.FastLineloadcarActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePackListActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.MajorMainFragment;
import com.fenvitia.freighthelper.bean.msg.MsgInfo;
import com.fenvitia.freighthelper.manager.MsgManager;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.utils.SPHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends MajorMainFragment {

    @BindView(R.id.txt_left)
    ImageView mLeft;

    @BindView(R.id.text_title)
    TextView mTitle;

    /**
     * Stays null until the request succeeds and remains null on error. While it is null, both
     * permission checks in OnClick let the user through.
     */
    private CldSapKDeliveryParam.AuthorizeListResult mAuthorizeListResult;

    @BindView(R.id.iv_whole_car_new)
    ImageView ivCarDeliveryNew;//整车提送货new标识

    @BindView(R.id.iv_delivery_new)
    ImageView ivFastDeliveryNew;//零担提送货new标识

    @BindView(R.id.iv_pick_up_new)
    ImageView ivFastPickUpNew;//零担拣货new标识

    private int lastbusinessNesMsgId = 0;

    private int lastFastlineNewDeliveryMsgId = 0;

    private int lastFastlineNewPickUpMsgId = 0;

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_homepage, container, false);
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView gives one EventBus registration per
        // view lifetime.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        if (mTitle != null) {
            mTitle.setText("首页");
        }
        if (mLeft != null) {
            mLeft.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Passes the time in seconds, so 12345678 ms becomes 12345.
        long uptime = System.currentTimeMillis() / 1000;
        // The activity name is captured before the asynchronous call, so the callback does not
        // depend on getActivity(), which returns null once the fragment is detached.
        final String activityName = getActivity().getClass().getSimpleName();
        CldKDeliveryAPI.getInstance().getAuthorizeList(corpid, uptime, new CldKDeliveryAPI.IGetAuthorizeListListener() {
            @Override
            public void onGetResult(int erroCode, String msg, CldSapKDeliveryParam.AuthorizeListResult authorizeListResult) {
                if (erroCode == 0) {
                    mAuthorizeListResult = authorizeListResult;
                }
                // This is posted whatever erroCode is, so the host hides its progress on failure
                // as well.
                EventBus.getDefault().post(new MainActivityHideProgressEvent(activityName));
            }

            @Override
            public void onGetReqKey(String s) {

            }
        });
        // 消息中心的新消息点亮各任务入口的new标识
        MsgManager.getInstance().startGetMsg();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @OnClick({R.id.ll_whole_car_delivery, R.id.ll_delevery, R.id.ll_fast_pick_up, R.id.ll_pick_up})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_whole_car_delivery:
                startActivity(new Intent(getActivity(), WholeCarTask.class));
                break;
            case R.id.ll_delevery:
                startActivity(new Intent(getActivity(), FastTaskListActivity.class));
                break;
            case R.id.ll_fast_pick_up:
                // Access is blocked only when a result exists and pick_korder is 0. Any other
                // value, or no result, opens the list.
                if (mAuthorizeListResult != null && mAuthorizeListResult.pick_korder == 0) {
                    Toast.makeText(getContext(), "您未开通此权限", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), FastLinePackListActivity.class));
                }
                break;
            case R.id.ll_pick_up:
                // Uses the same rule as the pick-up entry, applied to dock_korder.
                if (mAuthorizeListResult != null && mAuthorizeListResult.dock_korder == 0) {
                    Toast.makeText(getContext(), "您未开通此权限", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), FastLineloadcarActivity.class));
                }
                break;
        }
    }

    /**
     * 更新任务new标识
     *
     * @param update 是否需要更新本地数据
     */
    private void updateTaskIcon(boolean update) {
        // Flags are stored per corp id, so the badges reflect the first corp id returned by
        // CldDalKDelivery.
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        if (update) {
            ArrayList<MsgInfo> businessMsg = MsgManager.getInstance().getmBusinessList();
            ArrayList<MsgInfo> fastLineMsg = MsgManager.getInstance().getmFastLineList();
            // Only the first business message whose read mark is not 3 is considered, and the loop
            // breaks after it whether or not its id changed. If that id equals the stored last id,
            // the stored flag is left unchanged.
            for (MsgInfo msgInfo : businessMsg) {
                // 跳过已读标记为3的消息
                if (msgInfo.getReadMark() != 3) {
                    if (SPHelper.getInstance(getContext()).lastNewCarTaskID(corpid) != msgInfo.getMessageId()) {
                        SPHelper.getInstance(getContext()).setLastNewCarTaskID(corpid, msgInfo.getMessageId());
                        SPHelper.getInstance(getContext()).setIsHasNewCarTask(corpid, true);
                    }
                    break;
                }
            }
            boolean deliveryMsgCheck = false;
            boolean pickupMsgCheck = false;
            // Looks for the first unread message with layout 10, which feeds the delivery flag,
            // and separately for the first with layout 13, which feeds the pick-up flag, stopping
            // once both are found. Example: ids 9 (mark 3), 7 (layout 13), 5 (layout 10), 4
            // (layout 10). Id 9 is skipped, 7 updates pick-up, 5 updates delivery, and the loop
            // breaks before 4.
            for (MsgInfo msgInfo : fastLineMsg) {
                if (msgInfo.getReadMark() != 3) {
                    if (!deliveryMsgCheck) {
                        if (msgInfo.getMsgContent().getLayout() == 10) {
                            if (SPHelper.getInstance(getContext()).lastNewFastLineDeliveryTaskID(corpid) != msgInfo.getMessageId()) {
                                SPHelper.getInstance(getContext()).setLastNewFastLineDeliveryTaskID(corpid, msgInfo.getMessageId());
                                SPHelper.getInstance(getContext()).setIsHasNewFastLineDeliveryTask(corpid, true);
                            }
                            deliveryMsgCheck = true;
                        }
                    }
                    if (!pickupMsgCheck) {
                        if (msgInfo.getMsgContent().getLayout() == 13) {
                            if (SPHelper.getInstance(getContext()).lastNewFastLinePickUpTaskID(corpid) != msgInfo.getMessageId()) {
                                SPHelper.getInstance(getContext()).setLastNewFastLinePickUpTaskID(corpid, msgInfo.getMessageId());
                                SPHelper.getInstance(getContext()).setIsHasNewFastLinePickUpTask(corpid, true);
                            }
                            pickupMsgCheck = true;
                        }
                    }
                    if (deliveryMsgCheck && pickupMsgCheck) {
                        break;
                    }
                }
            }
        }
        // Visibility always comes from the stored flags, so with update false the badges simply
        // redisplay the saved state.
        if (SPHelper.getInstance(getContext()).isHasNewCarTask(corpid)) {
            ivCarDeliveryNew.setVisibility(View.VISIBLE);
        } else {
            ivCarDeliveryNew.setVisibility(View.INVISIBLE);
        }
        if (SPHelper.getInstance(getContext()).isHasNewFastLineDeliveryTask(corpid)) {
            ivFastDeliveryNew.setVisibility(View.VISIBLE);
        } else {
            ivFastDeliveryNew.setVisibility(View.INVISIBLE);
        }
        if (SPHelper.getInstance(getContext()).isHasNewFastLinePickUpTask(corpid)) {
            ivFastPickUpNew.setVisibility(View.VISIBLE);
        } else {
            ivFastPickUpNew.setVisibility(View.INVISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTaskIcon(UpdateNewTaskIconEvent event) {
        // Runs on the main thread because updateTaskIcon changes view visibility. Events arrive
        // only while the view exists, between register and unregister.
        updateTaskIcon(event.update);
    }
}

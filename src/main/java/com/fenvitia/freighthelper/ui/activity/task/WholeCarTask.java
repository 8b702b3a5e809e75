/*
 * Hosts a task fragment under a title bar whose left icon closes the screen and whose right icon
 * opens a scanner. During initFragment, Butter Knife binds the title views and a TaskFragment is
 * loaded as root into the frame container. Then the new-car-task flag for the first corp ID is
 * cleared in SPHelper, and an UpdateNewTaskIconEvent(false) is posted so subscribers can drop
 * their new-task mark.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseMainFragment;
import com.fenvitia.freighthelper.base.MajorMainActivity;
import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.fenvitia.freighthelper.ui.fragment.task.TaskFragment;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class WholeCarTask extends MajorMainActivity implements BaseMainFragment.OnBackToFirstListener {
    @BindView(R.id.iv_titleleft)
    ImageView mLeft;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_titleright)
    ImageView mScanf;

    @Override
    protected void showProgress() {
        WaitingProgressTool.showProgress(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_whole_car_task;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Views are bound here rather than in the empty initViews, so the @BindView fields and the
        // @OnClick handler only become active at this step.
        ButterKnife.bind(this);
        SupportFragment fg;
        fg = TaskFragment.newInstance();
        loadRootFragment(R.id.car_task_frame, fg);
        // 去掉首页标记
        SPHelper.getInstance(this).setIsHasNewCarTask(CldDalKDelivery.getInstance().getFirstCorpId(), false);
        // Posted after the stored flag is cleared, so a subscriber that reads SPHelper in response
        // already sees it as false.
        EventBus.getDefault().post(new UpdateNewTaskIconEvent(false));
    }

    @Override
    protected void afterInit() {

    }

    /**
     * A back-to-first request from a hosted fragment finishes the whole activity.
     */
    @Override
    public void onBackToFirstFragment() {
        finish();
    }

    @OnClick({R.id.iv_titleleft, R.id.iv_titleright})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_titleright:
                // While camera permission is still needed, the scanner is not opened; only a short
                // toast asks the user to enable it.
                if (PermissionUtil.isNeedPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this,"请打开摄像头权限",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ScanActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}

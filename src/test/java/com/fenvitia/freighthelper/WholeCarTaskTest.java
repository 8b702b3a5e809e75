package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.fenvitia.freighthelper.ui.activity.task.UploadPaymentActivity;
import com.fenvitia.freighthelper.ui.activity.task.WayBillNumberActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillInputActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillRecordActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Whole-car tasks: the task screen with its list, the scanner behind the camera permission, and at
 * a task point the waybills (typed and listed), the delivery's start and its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeCarTaskTest {

    @Test
    public void taskScreenAndTaskPointWaybillsAndPayment() {
        WholeCarTask tasks = Robolectric.buildActivity(WholeCarTask.class).setup().get();
        // the list has loaded: the waiting progress is gone, one of the list's states shows
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tasks.findViewById(R.id.prl_emptytask).isShown() || tasks.findViewById(R.id.prl_netfail).isShown());
        tasks.findViewById(R.id.iv_titleright).performClick();
        assertEquals("请打开摄像头权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tasks.findViewById(R.id.iv_titleright).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        Intent point = new Intent(RuntimeEnvironment.getApplication(), TaskPointDetailActivity.class)
                .putExtra("corpid", "C1").putExtra("taskid", "T1").putExtra("storeid", "T1-1")
                .putExtra("carlicense", "京A12345").putExtra("pointname", "一号门店").putExtra("total", 2);
        TaskPointDetailActivity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, point).setup().get();
        detail.findViewById(R.id.tv_starttrans).performClick();
        assertEquals("运输中", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("T1", SPHelper.getInstance(detail).getRecentModifyTask().taskid);

        // waybills: typed in (an empty entry is refused), counted and listed
        detail.findViewById(R.id.tv_checkscanrecord).performClick();
        Intent numbers = shadowOf(detail).getNextStartedActivity();
        WayBillNumberActivity count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        count.findViewById(R.id.mClickable).performClick();
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        input.findViewById(R.id.mBtnUpload).performClick();
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("T1-1");
        input.findViewById(R.id.mBtnUpload).performClick();
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("T1-1");
        input.findViewById(R.id.mBtnUpload).performClick();
        assertEquals("该运单已记录", ShadowToast.getTextOfLatestToast());
        count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        assertEquals("1", ((TextView) count.findViewById(R.id.mTvScanNum)).getText().toString());
        assertEquals("/2", ((TextView) count.findViewById(R.id.mTvTotalNum)).getText().toString());
        count.findViewById(R.id.mTvCheckRecord).performClick();
        WaybillRecordActivity records = Robolectric.buildActivity(WaybillRecordActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        assertEquals("T1-1", ((ListView) records.findViewById(R.id.mLvRecord)).getAdapter().getItem(0));

        // finishing goes through the payment: a pay way and the amount received are required
        detail.findViewById(R.id.tv_finishtrans).performClick();
        Intent paying = shadowOf(detail).getNextStartedActivityForResult().intent;
        UploadPaymentActivity payment = Robolectric.buildActivity(UploadPaymentActivity.class, paying).setup().get();
        ((TextView) payment.findViewById(R.id.tv_payway)).setText("现金");
        payment.findViewById(R.id.tv_starttrans).performClick();
        assertEquals("请输入实收金额", ShadowToast.getTextOfLatestToast());
        ((EditText) payment.findViewById(R.id.et_realreceive)).setText("120");
        payment.findViewById(R.id.tv_starttrans).performClick();
        assertTrue(payment.isFinishing());
        shadowOf(detail).receiveResult(paying, android.app.Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pll_TransportingBtn).getVisibility());
    }
}

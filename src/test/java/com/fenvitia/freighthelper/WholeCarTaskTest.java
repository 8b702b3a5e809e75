package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.fenvitia.freighthelper.ui.activity.task.UploadPaymentActivity;
import com.fenvitia.freighthelper.ui.activity.task.WayBillNumberActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillInputActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillRecordActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.decoding.CaptureActivityHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Whole-car tasks, from the home page: the company's tasks from the server replacement, the scanner
 * behind the camera permission; at a task's point its start, pause and finish (through the payment)
 * sent to the server, the waybills (typed and listed) and the choice of another point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class WholeCarTaskTest {

    @After
    public void stopServer() {
        if (Launch.ServerApplication.server != null) {
            Launch.ServerApplication.server.stop();
        }
    }

    @Test
    public void taskListTaskPointWaybillsAndPayment() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        click(main.findViewById(R.id.ll_whole_car_delivery));
        ActivityController<WholeCarTask> screen = Robolectric.buildActivity(WholeCarTask.class,
                shadowOf(main).getNextStartedActivity()).setup();
        WholeCarTask tasks = screen.get();
        ListView list = (ListView) tasks.findViewById(R.id.lv_task);
        await(() -> list.getCount() > 0);
        assertEquals(View.GONE, tasks.findViewById(R.id.prl_emptytask).getVisibility());
        click(tasks.findViewById(R.id.iv_titleright));
        assertEquals("请打开摄像头权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tasks.findViewById(R.id.iv_titleright));
        assertEquals(ScanActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        // the newest task's points: the first one is shown, waiting
        MtqDeliTask task = (MtqDeliTask) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        TaskPointDetailActivity detail = Robolectric.buildActivity(TaskPointDetailActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.tv_status);
        await(() -> "待运输".equals(status.getText().toString()));
        assertEquals(task.pdeliver, ((TextView) detail.findViewById(R.id.tv_pointname)).getText().toString());
        click(detail.findViewById(R.id.tv_starttrans));
        await(() -> "运输中".equals(status.getText().toString()));
        assertEquals(task.taskid, SPHelper.getInstance(detail).getRecentModifyTask().taskid);
        click(detail.findViewById(R.id.tv_stoptrans));
        await(() -> "已暂停".equals(status.getText().toString()));
        click(detail.findViewById(R.id.tv_starttrans));
        await(() -> "运输中".equals(status.getText().toString()));

        // waybills: typed in (an empty entry is refused), counted and listed
        click(detail.findViewById(R.id.tv_checkscanrecord));
        Intent numbers = shadowOf(detail).getNextStartedActivity();
        WayBillNumberActivity count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        click(count.findViewById(R.id.mClickable));
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        click(input.findViewById(R.id.mBtnUpload));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("W1");
        click(input.findViewById(R.id.mBtnUpload));
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("W1");
        click(input.findViewById(R.id.mBtnUpload));
        assertEquals("该运单已记录", ShadowToast.getTextOfLatestToast());
        count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        assertEquals("1", ((TextView) count.findViewById(R.id.mTvScanNum)).getText().toString());
        assertEquals("/1", ((TextView) count.findViewById(R.id.mTvTotalNum)).getText().toString());
        click(count.findViewById(R.id.mTvCheckRecord));
        WaybillRecordActivity records = Robolectric.buildActivity(WaybillRecordActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        assertEquals("W1", ((ListView) records.findViewById(R.id.mLvRecord)).getAdapter().getItem(0));

        // finishing goes through the payment: a pay way and the amount received are required
        click(detail.findViewById(R.id.tv_finishtrans));
        Intent paying = shadowOf(detail).getNextStartedActivityForResult().intent;
        UploadPaymentActivity payment = Robolectric.buildActivity(UploadPaymentActivity.class, paying).setup().get();
        ((TextView) payment.findViewById(R.id.tv_payway)).setText("现金");
        click(payment.findViewById(R.id.tv_starttrans));
        assertEquals("请输入实收金额", ShadowToast.getTextOfLatestToast());
        ((EditText) payment.findViewById(R.id.et_realreceive)).setText("120");
        click(payment.findViewById(R.id.tv_starttrans));
        assertTrue(payment.isFinishing());
        shadowOf(detail).receiveResult(paying, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        await(() -> "已完成".equals(status.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.pll_TransportingBtn).getVisibility());

        // another point of the task is picked from the list of its points
        click(detail.findViewById(R.id.prl_taskpoint));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("待运输", status.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pll_starttranspotingbtn).getVisibility());

        // back on the list, the server counts the finished point
        screen.pause().resume();
        await(() -> ((MtqDeliTask) list.getItemAtPosition(0)).finish_count == 1);
    }

    /** Without the application's start: the SDK starts once per test JVM (its settings stay). */
    @Test
    @Config(application = Application.class)
    public void scannedWaybillIsRecordedOnce() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), WaybillScanActivity.class)
                .putExtra("taskid", "T2").putExtra("storeid", "T2-1");
        WaybillScanActivity scanner = Robolectric.buildActivity(WaybillScanActivity.class, scan).setup().get();
        CaptureActivityHandler handler = (CaptureActivityHandler) scanner.getHandler();
        // the preview surface comes up: the camera opens and scanning starts
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.mSurfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);

        // a frame without a code records nothing
        handler.onPreviewFrame(frame(null), camera);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPHelper.getInstance(scanner).getTaskPointRecords("waybills", "T2", "T2-1").isEmpty());

        handler.onPreviewFrame(frame("T2-1"), camera);
        AppTestSupport.await(() -> !SPHelper.getInstance(scanner).getTaskPointRecords("waybills", "T2", "T2-1").isEmpty());
        assertEquals("已记录运单T2-1", ShadowToast.getTextOfLatestToast());
    }

    /** A 200x200 NV21 camera frame: white, with the QR code of text in it when text is given. */
    private static byte[] frame(String text) throws Exception {
        byte[] data = new byte[200 * 200 * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    data[(y + 20) * 200 + x + 20] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return data;
    }

    /** A tap; the tap guard of the bound buttons lets the next one through once the looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

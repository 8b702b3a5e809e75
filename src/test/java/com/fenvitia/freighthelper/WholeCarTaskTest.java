package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.fenvitia.freighthelper.ui.activity.task.WaybillScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.decoding.CaptureActivityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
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
        click(tasks.findViewById(R.id.iv_titleright));
        assertEquals("请打开摄像头权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tasks.findViewById(R.id.iv_titleright));
        assertEquals(ScanActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        Intent point = new Intent(RuntimeEnvironment.getApplication(), TaskPointDetailActivity.class)
                .putExtra("corpid", "C1").putExtra("taskid", "T1").putExtra("storeid", "T1-1")
                .putExtra("carlicense", "京A12345").putExtra("pointname", "一号门店").putExtra("total", 2);
        TaskPointDetailActivity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, point).setup().get();
        click(detail.findViewById(R.id.tv_starttrans));
        assertEquals("运输中", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("T1", SPHelper.getInstance(detail).getRecentModifyTask().taskid);

        // waybills: typed in (an empty entry is refused), counted and listed
        click(detail.findViewById(R.id.tv_checkscanrecord));
        Intent numbers = shadowOf(detail).getNextStartedActivity();
        WayBillNumberActivity count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        click(count.findViewById(R.id.mClickable));
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        click(input.findViewById(R.id.mBtnUpload));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("T1-1");
        click(input.findViewById(R.id.mBtnUpload));
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText("T1-1");
        click(input.findViewById(R.id.mBtnUpload));
        assertEquals("该运单已记录", ShadowToast.getTextOfLatestToast());
        count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        assertEquals("1", ((TextView) count.findViewById(R.id.mTvScanNum)).getText().toString());
        assertEquals("/2", ((TextView) count.findViewById(R.id.mTvTotalNum)).getText().toString());
        click(count.findViewById(R.id.mTvCheckRecord));
        WaybillRecordActivity records = Robolectric.buildActivity(WaybillRecordActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        assertEquals("T1-1", ((ListView) records.findViewById(R.id.mLvRecord)).getAdapter().getItem(0));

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
        shadowOf(detail).receiveResult(paying, android.app.Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pll_TransportingBtn).getVisibility());
    }

    @Test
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

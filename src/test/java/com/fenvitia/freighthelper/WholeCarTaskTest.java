package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.fenvitia.fastline.FastLineScreens;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.ImagePagerActivity;
import com.fenvitia.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.fenvitia.freighthelper.ui.activity.task.UploadPaymentActivity;
import com.fenvitia.freighthelper.ui.activity.task.WayBillNumberActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillInputActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillRecordActivity;
import com.fenvitia.freighthelper.ui.activity.task.WaybillScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.ui.activity.task.feedback.FeedBackActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * Whole-car tasks, from the home page: the company's tasks from the server replacement, the scanner
 * behind the camera permission; at a task's point its start, pause and finish (through the payment:
 * amounts, refund, photos) sent to the server and shown again when the point is reopened (the
 * photos as the server serves them, full size on a tap), the
 * waybills (typed, scanned, counted against the point's and listed, kept by the server), and
 * feedback with the server's reasons, sent and listed.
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
    public void taskListTaskPointWaybillsPaymentAndFeedback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The company arrives asynchronously; the whole-car list is opened only once it is there.
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        click(main.findViewById(R.id.ll_whole_car_delivery));
        // The controller is kept so the list can be paused and resumed at the end to load the
        // server's counts again.
        ActivityController<WholeCarTask> screen = Robolectric.buildActivity(WholeCarTask.class,
                shadowOf(main).getNextStartedActivity()).setup();
        WholeCarTask tasks = screen.get();
        ListView list = (ListView) tasks.findViewById(R.id.lv_task);
        await(() -> list.getCount() > 0);
        assertEquals(View.GONE, tasks.findViewById(R.id.prl_emptytask).getVisibility());
        // Without the camera permission the scan button only shows a toast; once the permission is
        // granted the same tap opens the scanner.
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
        // Starting the point also saves its task as the most recently changed one.
        assertEquals(task.taskid, SPHelper.getInstance(detail).getRecentModifyTask().taskid);
        click(detail.findViewById(R.id.tv_stoptrans));
        await(() -> "已暂停".equals(status.getText().toString()));
        click(detail.findViewById(R.id.tv_starttrans));
        await(() -> "运输中".equals(status.getText().toString()));

        // waybills: the point's own typed in (an empty entry is refused, a second one too), another
        // scanned; the server keeps both, the count takes the point's own only
        click(detail.findViewById(R.id.tv_checkscanrecord));
        // This intent is kept so the count screen can be rebuilt from it later and read fresh
        // counts.
        Intent numbers = shadowOf(detail).getNextStartedActivity();
        WayBillNumberActivity count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        click(count.findViewById(R.id.mClickable));
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get();
        // Uploading an empty field is refused with a toast.
        click(input.findViewById(R.id.mBtnUpload));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        String own = numbers.getStringExtra("waybill");
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText(own);
        click(input.findViewById(R.id.mBtnUpload));
        await(() -> ("已记录运单" + own).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) input.findViewById(R.id.mEdtNumber)).setText(own);
        click(input.findViewById(R.id.mBtnUpload));
        await(() -> "该运单已记录".equals(ShadowToast.getTextOfLatestToast()));
        click(count.findViewById(R.id.mBtnAutoScan));
        // "W9" is not the point's waybill; the server keeps it but the point's count must not
        // include it.
        scan(Robolectric.buildActivity(WaybillScanActivity.class, shadowOf(count).getNextStartedActivity()).setup().get(), "W9");
        count = Robolectric.buildActivity(WayBillNumberActivity.class, numbers).setup().get();
        TextView scanned = (TextView) count.findViewById(R.id.mTvScanNum);
        await(() -> "1".equals(scanned.getText().toString()));
        // The total is the point's own waybill count, here one.
        assertEquals("/1", ((TextView) count.findViewById(R.id.mTvTotalNum)).getText().toString());
        click(count.findViewById(R.id.mTvCheckRecord));
        ListView records = (ListView) Robolectric.buildActivity(WaybillRecordActivity.class,
                shadowOf(count).getNextStartedActivity()).setup().get().findViewById(R.id.mLvRecord);
        // The records list fills asynchronously; the scanned waybill comes second.
        await(() -> records.getAdapter() != null && records.getCount() == 2);
        assertEquals("W9", records.getAdapter().getItem(1));

        // finishing goes through the payment: the point's goods and amount due, a pay way and the
        // amount received (required), the refund computed, its reason, a remark and photos
        click(detail.findViewById(R.id.tv_finishtrans));
        // The payment screen is started for a result, which is fed back by hand below.
        Intent paying = shadowOf(detail).getNextStartedActivityForResult().intent;
        UploadPaymentActivity payment = Robolectric.buildActivity(UploadPaymentActivity.class, paying).setup().get();
        String due = paying.getStringExtra("shouldpay");
        assertEquals(due, ((TextView) payment.findViewById(R.id.tv_shouldreceive)).getText().toString());
        assertTrue(((GridView) payment.findViewById(R.id.lv_goodinfo)).getAdapter().getCount() > 0);
        ((TextView) payment.findViewById(R.id.tv_payway)).setText("现金");
        click(payment.findViewById(R.id.tv_starttrans));
        assertEquals("请输入实收金额", ShadowToast.getTextOfLatestToast());
        ((EditText) payment.findViewById(R.id.et_realreceive)).setText(new BigDecimal(due).subtract(BigDecimal.TEN).toPlainString());
        assertEquals("10.00", ((TextView) payment.findViewById(R.id.tv_refundamount)).getText().toString());
        click(payment.findViewById(R.id.pll_refundreason));
        // Item 1 is the reason the reopened point later shows as "货物短少".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) payment.findViewById(R.id.et_remark)).setText("短少一箱");
        FastLineScreens.addPhoto(payment, (GridView) payment.findViewById(R.id.gv_goodpic));
        FastLineScreens.addPhoto(payment, (GridView) payment.findViewById(R.id.gv_goodreceipt));
        click(payment.findViewById(R.id.tv_starttrans));
        // The payment screen finishes only after its upload succeeds.
        await(payment::isFinishing);
        // Robolectric does not deliver results between screens, so the payment's result is handed
        // to the point screen here.
        shadowOf(detail).receiveResult(paying, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        await(() -> "已完成".equals(status.getText().toString()));
        // A finished point shows no transport buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.pll_TransportingBtn).getVisibility());

        // reopened from the list: the next point is shown; the finished one, picked, shows its payment
        list.performItemClick(null, 0, 0);
        TaskPointDetailActivity again = Robolectric.buildActivity(TaskPointDetailActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        TextView status2 = (TextView) again.findViewById(R.id.tv_status);
        // Reopened, the screen shows the next point, still waiting.
        await(() -> "待运输".equals(status2.getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pll_starttranspotingbtn).getVisibility());

        // feedback there: an empty one is refused; a remark alone, then a reason of the server's with a photo
        click(again.findViewById(R.id.tv_titleright));
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Feedback with neither a reason nor a remark is refused.
        click(feedback.findViewById(R.id.dialog_confiem_ok));
        assertEquals("请选择问题或填写说明", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_remark)).setText("门口限高");
        click(feedback.findViewById(R.id.dialog_confiem_ok));
        await(() -> !feedback.isShowing());
        click(again.findViewById(R.id.tv_titleright));
        Dialog feedback2 = ShadowDialog.getLatestDialog();
        GridView reasons = (GridView) feedback2.findViewById(R.id.gv_reasonselect);
        // The reasons come from the server; index 3 has to be "货物破损".
        assertEquals("货物破损", reasons.getAdapter().getItem(3));
        reasons.performItemClick(null, 3, 3);
        FastLineScreens.addPhoto(again, (GridView) feedback2.findViewById(R.id.gv_pic));
        click(feedback2.findViewById(R.id.dialog_confiem_ok));
        await(() -> !feedback2.isShowing());
        click(again.findViewById(R.id.prl_looklookfeedback));
        ListView sent = (ListView) Robolectric.buildActivity(FeedBackActivity.class, shadowOf(again).getNextStartedActivity())
                .setup().get().findViewById(R.id.rv_list);
        await(() -> sent.getAdapter() != null && sent.getCount() == 2);
        // Newest first: the feedback with a reason and one photo, sent second, heads the list.
        assertEquals("货物破损（1张照片）", sent.getAdapter().getItem(0));
        assertEquals("门口限高", sent.getAdapter().getItem(1));

        click(again.findViewById(R.id.prl_taskpoint));
        // Item 0 of the point picker is the point finished above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("已完成", status2.getText().toString());
        assertEquals("应收金额：" + due, ((TextView) again.findViewById(R.id.tv_shouldpay)).getText().toString());
        assertEquals("退款金额：10.00", ((TextView) again.findViewById(R.id.tv_refund)).getText().toString());
        assertEquals("退款原因：货物短少", ((TextView) again.findViewById(R.id.tv_refund_reason)).getText().toString());
        assertEquals("收款方式：现金", ((TextView) again.findViewById(R.id.tv_payway)).getText().toString());
        assertEquals("短少一箱", ((TextView) again.findViewById(R.id.tv_remark)).getText().toString());
        GridView receipts = (GridView) again.findViewById(R.id.gv_goodreceipt);
        String picture = (String) receipts.getAdapter().getItem(0);
        // The receipt is served by the test server under its pic/ path.
        assertTrue(picture, picture.startsWith(Launch.ServerApplication.server.url() + "pic/"));
        // its cell holds the photo (64x48) from the server; a tap shows it full size
        await(() -> photo(receipts.getChildAt(0)) != null);
        assertEquals(64, photo(receipts.getChildAt(0)).getWidth());
        receipts.performItemClick(receipts.getChildAt(0), 0, 0);
        ViewPager pager = (ViewPager) Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get().findViewById(R.id.image_pager);
        await(() -> photo(pager.getChildAt(0)) != null);
        assertEquals(48, photo(pager.getChildAt(0)).getHeight());

        // back on the list, the server counts the finished point
        screen.pause().resume();
        // The finished point is counted only after the list has reloaded from the server.
        await(() -> ((MtqDeliTask) list.getItemAtPosition(0)).finish_count == 1);
    }

    /** The picture an image cell shows, or null. */
    private static Bitmap photo(View cell) {
        // Null for anything that is not an ImageView showing a bitmap, so callers can poll until a
        // picture appears.
        return cell instanceof ImageView && ((ImageView) cell).getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap() : null;
    }

    /** Scans a frame without a code (nothing is recorded), then one with the code of text. */
    private static void scan(WaybillScanActivity scanner, String text) throws Exception {
        CaptureActivityHandler handler = (CaptureActivityHandler) scanner.getHandler();
        // the preview surface comes up: the camera opens and scanning starts
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.mSurfaceView)).getFakeSurfaceHolder();
        // The fake surface never reports itself created, so its callbacks are called by hand to
        // open the camera and start scanning.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size has to match the 200x200 frames built below.
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);

        // a frame without a code records nothing
        handler.onPreviewFrame(frame(null), camera);
        // The blank frame is decoded off the main thread; the wait and the idle let any result be
        // posted and shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is still the one left by the typed duplicate, so the blank frame recorded
        // nothing.
        assertEquals("该运单已记录", ShadowToast.getTextOfLatestToast());

        handler.onPreviewFrame(frame(text), camera);
        await(() -> ("已记录运单" + text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A 200x200 NV21 camera frame: white, with the QR code of text in it when text is given. */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds one luma byte per pixel plus half as many chroma bytes: 200*200 + 20000 =
        // 60000.
        byte[] data = new byte[200 * 200 * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        if (text != null) {
            // 160x160 with a 20-pixel white margin on each side fills the 200-pixel frame (20 +
            // 160 + 20).
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    // Only the luma plane is written; pixel (x, y) of the code goes to (y+20)*200
                    // + (x+20), so (0, 0) lands at 4020.
                    data[(y + 20) * 200 + x + 20] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return data;
    }

    /** A tap; the tap guard of the bound buttons lets the next one through once the looper ran. */
    private static void click(View view) {
        view.performClick();
        // Running the looper after each tap lets the bound buttons' tap guard pass the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.fenvitia.fastline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.fastline.manager.DictionaryManager;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.manager.PrintOrderManager;
import com.fenvitia.freighthelper.R;

import cld.navi.region.CldRegionEx;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Going through the fast-line screens as a user does, under the app started with the server
 * replacement (Launch.ServerApplication): the screen a tap opened, waiting for the server's answer.
 */
public class FastLineScreens {

    /** The screen that the last tap on from opened, started. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened only once. If nothing was started, the next line fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent it was started with, so it sees that intent's
        // extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap on the view, and what the main looper then has to do (the bindings take one tap per frame). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs what the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (idling the main looper) until done is true. */
    static void await(Callable<Boolean> done) throws Exception {
        OlsTestEnv.await(done);
    }

    /** Waits until the latest toast says text. */
    static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The row of a list that shows text in its view id, or null (the server replacement of a test
     * JVM may hold what earlier tests left).
     */
    static View rowWith(View list, int id, String text) {
        // Only the direct children are searched, so rows must be children of the list. A row that
        // is not attached is not found.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View view = rows.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the dialog on the screen, once the dialog is drawn. */
    static View dialogView(int id) {
        // Idling lets the dialog show and inflate its views before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog().findViewById(id);
    }

    /** A tap on a view of the dialog on the screen, as on a screen's view. */
    static void tapInDialog(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo from the gallery added through the screen's picture grid (the add cell is the last). */
    static void addPhoto(Activity screen) throws Exception {
        addPhoto(screen, (GridView) screen.findViewById(R.id.gv_pic));
    }

    /** A photo from the gallery added through a picture grid of the screen or of its dialog. */
    public static void addPhoto(Activity screen, GridView pictures) throws Exception {
        // The grant keeps the gallery pick from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int count = pictures.getAdapter().getCount();
        // The add cell is the last one, at position count - 1.
        pictures.performItemClick(null, count - 1, count - 1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // The pick intent is taken first. Clearing the queue afterwards keeps a later opened()
        // from seeing the pick.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).clearNextStartedActivities();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64×48 JPEG is written, so that the screen can decode what it receives.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A photo is added ahead of the add cell, so the grid grows by exactly one.
        assertEquals(count + 1, pictures.getAdapter().getCount());
    }

    /**
     * The app just started: its fast-line managers are new, as in a new process (the test JVM keeps
     * the static state of earlier tests); returns the driver's enterprise once the start has it.
     */
    static String startedApp() throws Exception {
        for (Class<?> manager : new Class<?>[]{AddressBookManager.class, DictionaryManager.class,
                FastLineOrderManager.class, PrintOrderManager.class}) {
            for (Field field : manager.getDeclaredFields()) {
                // Only static fields typed as the manager itself are nulled. Any other static
                // state is kept.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == manager) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // getFirstCorpId is empty until the start has the driver's enterprise.
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        return CldDalKDelivery.getInstance().getFirstCorpId();
    }

    /**
     * The region table the app ships (src/main/assets/DisTableEx.cld), which CldRegionEx reads from
     * /assets on the class path as an APK has it; a test class path without the assets gets it here.
     */
    static void regionTable() throws Exception {
        // The table is read only when no province is loaded yet, so within a JVM it is read at
        // most once.
        if (CldRegionEx.getInstance().getProvinceList().isEmpty()) {
            Method read = CldRegionEx.class.getDeclaredMethod("readBinary", InputStream.class);
            read.setAccessible(true);
            // The path is relative to the working directory, so the tests must run from a
            // directory whose parent holds src/main/assets.
            read.invoke(CldRegionEx.getInstance(), new FileInputStream("../src/main/assets/DisTableEx.cld"));
        }
    }

    /**
     * An order placed in the enterprise (as the order clerk's app places it): picked up (ispickup 1)
     * or waiting for pick-up (0); 8 yuan of freight, paid on arrival.
     */
    static void order(String corpid, String waybill, int ispickup, String goodsname) throws Exception {
        CldSapKDeliveryParam.FastLineGoods goods = new CldSapKDeliveryParam.FastLineGoods();
        goods.goodsname = goodsname;
        goods.amount = 1;
        ArrayList<CldSapKDeliveryParam.FastLineGoods> list = new ArrayList<>();
        list.add(goods);
        final boolean[] done = {false};
        // Both addresses are in 440305. The receiver's "深圳湾公园" is what the delivery navigation
        // searches for, and the 800 of freight shows as "8元".
        CldKDeliveryAPI.getInstance().commitOrder(corpid, waybill, ispickup, 440305, "广东,深圳市,南山区", "王五",
                "13700000003", "科技园2号", 0, 0, 440305, "广东,深圳市,南山区", "赵六", "13600000004", "深圳湾公园", 0, 0,
                1, 800, 0, "轻放", list, System.currentTimeMillis() / 1000, 0, 0,
                new CldKDeliveryAPI.ICommitOrderListener() {
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.CommintOrderResult result) {
                        // done turns true only on success, so a failed commit ends in await's
                        // timeout.
                        done[0] = errCode == 0;
                    }

                    public void onGetReqKey(String reqKey) {
                    }
                });
        await(() -> done[0]);
    }
}

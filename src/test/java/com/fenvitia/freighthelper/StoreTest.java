package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreDetailActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreListActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreListUnMarkActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreUploadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores, after the app's start: the company's stores from the server replacement, two new ones
 * uploaded with a position (one with two photos), searched and filtered; a store without a position
 * found by name on the list of stores to mark and marked; a store's detail and its correction of the
 * phone alone, which keeps its photos and position. A missing name or position is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class StoreTest {

    @After
    public void stopServer() {
        // Each test's application starts its own server in onCreate, so the server is stopped
        // after every test.
        if (Launch.ServerApplication.server != null) {
            Launch.ServerApplication.server.stop();
        }
    }

    @Test
    public void listSearchFilterMarkUploadAndDetail() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Store calls need the company id, which arrives from the server after the main screen
        // starts. Until then it is empty.
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ListView list = (ListView) stores.findViewById(R.id.rv_list);
        // The server starts with 5 stores, 2 of them still without a position, which is the
        // waiting count below.
        await(() -> list.getCount() == 5);
        TextView waiting = (TextView) stores.findViewById(R.id.tv_waitmark);
        assertEquals("2", waiting.getText().toString());

        // two stores of the driver's own; the name and the position are required
        click(stores.findViewById(R.id.iv_titleright));
        ActivityController<StoreUploadActivity> opened = opened(stores, StoreUploadActivity.class);
        StoreUploadActivity form = opened.get();
        // Saved empty first: the name is checked before the position.
        click(form.findViewById(R.id.tv_rightright));
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_store)).setText("梅林小卖部");
        ((EditText) form.findViewById(R.id.tv_position)).setText("福田区梅林路");
        click(form.findViewById(R.id.tv_rightright));
        assertEquals("请选择门店位置", ShadowToast.getTextOfLatestToast());
        // Longitude comes first, then latitude.
        pickPosition(form, 114.055, 22.566);
        addPhoto(form, 0);
        // The second photo goes in cell 1, after the first, so the hint reads 1/4 and then 2/4.
        addPhoto(form, 1);
        save(opened);
        upload(stores, "景田生鲜店", 114.03, 22.55);
        // 5 stores from the server plus the 2 uploads.
        await(() -> list.getCount() == 7);

        // on the server: marked, waiting for the company to confirm, with its photos
        MtqStore own = serverStores("梅林").get(0);
        assertEquals(1, own.ispos);
        assertEquals(0, own.isconfirm);
        // Two photo URLs joined by a comma. On failure the message shows the stored pics.
        assertTrue(own.pics, own.pics.matches("http://[^,]*/pic/\\d+\\.jpg,http://[^,]*/pic/\\d+\\.jpg"));
        // The position the app keeps under the store's code matches the server's x.
        assertEquals(own.storex, CldDalKDelivery.getInstance().getStorePos(own.storekcode).x);

        // search by name, then the filters: not marked, and (all marked states) not confirmed
        ((EditText) stores.findViewById(R.id.et_search)).setText("景田");
        ListView found = (ListView) stores.findViewById(R.id.rv_listsearch);
        await(() -> "找到1个门店".equals(((TextView) stores.findViewById(R.id.tv_search_num)).getText().toString()));
        assertEquals("景田生鲜店", ((MtqStore) found.getItemAtPosition(0)).storename);
        await(() -> found.getHeight() > 0);
        ((EditText) stores.findViewById(R.id.et_search)).setText("");
        // Index 2 of the marked filter leaves the 2 stores without a position.
        choose(stores, R.id.sp_stores_marked_filter, 2);
        await(() -> list.getCount() == 2);
        choose(stores, R.id.sp_stores_marked_filter, 0);
        // With the marked filter back at all, index 2 of the confirmed filter leaves the two
        // unconfirmed uploads, with the second upload at position 1.
        choose(stores, R.id.sp_stores_comfirmed_filter, 2);
        await(() -> list.getCount() == 2 && ((MtqStore) list.getItemAtPosition(1)).storename.equals("景田生鲜店"));
        choose(stores, R.id.sp_stores_comfirmed_filter, 0);

        // a store to mark, searched by name among the stores to mark (a marked one is not found) and
        // tapped there: it gets its position in the form
        click(stores.findViewById(R.id.ll_notmark));
        StoreListUnMarkActivity unmarked = opened(stores, StoreListUnMarkActivity.class).get();
        ListView toMark = (ListView) unmarked.findViewById(R.id.rv_list);
        await(() -> toMark.getCount() == 2);
        // The name must be at least 3 characters long, since its first 3 are the search.
        String name = ((MtqStore) toMark.getItemAtPosition(1)).storename;
        EditText searchToMark = (EditText) unmarked.findViewById(R.id.et_search);
        TextView foundCount = (TextView) unmarked.findViewById(R.id.tv_search_num);
        searchToMark.setText("梅林");
        await(() -> "找到0个门店".equals(foundCount.getText().toString()));
        searchToMark.setText(name.substring(0, 3));
        await(() -> "找到1个门店".equals(foundCount.getText().toString()));
        ListView foundToMark = (ListView) unmarked.findViewById(R.id.rv_listsearch);
        await(() -> foundToMark.getHeight() > 0);
        // Tapping the one hit opens the form with the store's name already filled in.
        foundToMark.performItemClick(null, 0, 0);
        opened = opened(unmarked, StoreUploadActivity.class);
        form = opened.get();
        assertEquals(name, ((EditText) form.findViewById(R.id.et_store)).getText().toString());
        click(form.findViewById(R.id.tv_rightright));
        // The name is now present, but a position is still required.
        assertEquals("请选择门店位置", ShadowToast.getTextOfLatestToast());
        pickPosition(form, 113.95, 22.54);
        save(opened);
        // The marked store leaves the list to mark (2 to 1), the waiting count drops to 1, and the
        // unchanged search finds no hit.
        await(() -> toMark.getCount() == 1 && "1".equals(waiting.getText().toString())
                && "找到0个门店".equals(foundCount.getText().toString()));
        assertEquals(1, serverStores(name).get(0).ispos);

        // a store's detail, and its correction of the phone alone shown there: the form holds its
        // photos and the region of its position, and the server and the kept position keep them
        await(() -> list.getCount() == 7);
        // Position 5 is the first of the two uploads, after the company's five stores.
        list.performItemClick(null, 5, 5);
        StoreDetailActivity detail = opened(stores, StoreDetailActivity.class).get();
        assertEquals("梅林小卖部", ((TextView) detail.findViewById(R.id.tv_storename)).getText().toString());
        click(detail.findViewById(R.id.ll_errorcorrection));
        // The correction is started for a result, so the form's result is handed back to the
        // detail by hand below.
        Intent correcting = shadowOf(detail).getNextStartedActivityForResult().intent;
        opened = Robolectric.buildActivity(StoreUploadActivity.class, correcting).setup();
        form = opened.get();
        // The two photos of the first upload, out of the 4 allowed.
        assertEquals("2/4", ((TextView) form.findViewById(R.id.tv_picnumhint)).getText().toString());
        assertEquals("广东省深圳市", ((TextView) form.findViewById(R.id.tv_pcd)).getText().toString());
        // its cells show the photos (64x48) from the server
        GridView cells = (GridView) form.findViewById(R.id.gv_pic);
        // The photos load from the server asynchronously; cell 1 holds the second photo.
        await(() -> ((ImageView) cells.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        // 64 is the width of the bitmap that addPhoto saved.
        assertEquals(64, ((BitmapDrawable) ((ImageView) cells.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345678");
        save(opened);
        shadowOf(detail).receiveResult(correcting, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("13912345678", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("深圳市福田区", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        MtqStore corrected = serverStores("梅林").get(0);
        assertEquals("13912345678", corrected.linkphone);
        assertTrue(corrected.pics, corrected.pics.matches("http://[^,]*/pic/\\d+\\.jpg,http://[^,]*/pic/\\d+\\.jpg"));
        // Only the phone changed, so the position and photos equal those of the first upload.
        assertEquals(own.storex, corrected.storex);
        assertEquals(own.storey, corrected.storey);
        assertEquals("广东省深圳市", CldDalKDelivery.getInstance().getStorePos(own.storekcode).regionName);
    }

    /** A store uploaded from the list's add button, with a position and no photo. */
    private static void upload(StoreListActivity stores, String name, double lon, double lat) throws Exception {
        click(stores.findViewById(R.id.iv_titleright));
        ActivityController<StoreUploadActivity> form = opened(stores, StoreUploadActivity.class);
        ((EditText) form.get().findViewById(R.id.et_store)).setText(name);
        pickPosition(form.get(), lon, lat);
        save(form);
    }

    /** Saving the form: it ends once the server has the store, and goes as a finished screen goes. */
    private static void save(ActivityController<StoreUploadActivity> form) throws Exception {
        click(form.get().findViewById(R.id.tv_rightright));
        await(form.get()::isFinishing);
        assertEquals("门店已上传", ShadowToast.getTextOfLatestToast());
        // The controller runs the pause, stop and destroy that follow a finish, which the test
        // does not bring about by itself.
        form.pause().stop().destroy();
    }

    /** The position as the search screen hands it back to the form. */
    private static void pickPosition(StoreUploadActivity form, double lon, double lat) {
        click(form.findViewById(R.id.iv_selectposition));
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        PoiInfo poi = new PoiInfo();
        poi.name = "位置";
        poi.address = "深圳市福田区";
        poi.province = "广东省";
        poi.city = "深圳市";
        poi.location.longitude = lon;
        poi.location.latitude = lat;
        // The position goes back as a PoiInfo under "info", with type 3, on the request that the
        // form started.
        shadowOf(form).receiveResult(search, 1001, new Intent().putExtra("info", poi).putExtra("type", 3));
    }

    /** A photo from the gallery, added through the form's photo grid (the add cell, after those it has). */
    private static void addPhoto(Activity form, int has) throws Exception {
        // Granted so that the gallery choice goes straight to the pick, with no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView pictures = (GridView) form.findViewById(R.id.gv_pic);
        // Cell index `has` is the add cell, after the photos already there.
        pictures.performItemClick(null, has, has);
        // Item 1 of the dialog is the gallery choice.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "store.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 JPEG. The detail check later expects width 64.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Each photo adds one to the count. For example, has = 0 gives 1/4.
        assertEquals((has + 1) + "/4", ((TextView) form.findViewById(R.id.tv_picnumhint)).getText().toString());
    }

    /** A choice in one of the list's filters, as the filter's drop-down list gives it. */
    private static void choose(Activity screen, int filter, int index) {
        click(screen.findViewById(filter));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a view that holds it under
        // android.R.id.list.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) content.findViewById(android.R.id.list);
        items.performItemClick(null, index, index);
        // Idling lets the reload that the filter triggers run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The company's stores whose name holds kwd, as the server replacement now has them. */
    private static List<MtqStore> serverStores(String kwd) throws Exception {
        List<MtqStore> found = new ArrayList<>();
        // An array so that the anonymous listener can set the flag.
        boolean[] done = {false};
        CldKDeliveryAPI.getInstance().getStoreList(CldDalKDelivery.getInstance().getFirstCorpId(), -1, -1, kwd, 1, 20,
                new CldKDeliveryAPI.IGetStoreListListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<MtqStore> list, int count) {
                        found.addAll(list);
                        done[0] = true;
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
        await(() -> done[0]);
        // An empty result fails here, so get(0) in the callers never throws.
        assertTrue(!found.isEmpty());
        return found;
    }

    /**
     * Checks which screen was started next and builds it from that intent.
     */
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** A tap; the tap guard of the bound buttons lets the next one through once the looper ran. */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted task that lets the tap guard accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

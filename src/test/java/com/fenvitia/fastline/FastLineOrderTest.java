package com.fenvitia.fastline;

import static com.fenvitia.fastline.FastLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.DictionaryManager;
import com.fenvitia.fastline.ui.activity.delivery.FastLineGatheringActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineAddressManagerActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderStatusActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePackListActivity;
import com.fenvitia.freighthelper.Launch;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.MainActivity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;


/**
 * Placing an order: from the home page's pick-up entry, an order for goods in hand with the
 * sender and receiver from the address book, the goods type from the dictionary, a photo; the
 * freight paid in cash on the collection screen, then the order's result screen and its printed label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class, shadows = FastLineOrderTest.ShadowPrinter.class,
        instrumentedPackages = "HPRTAndroidSDKA300")
public class FastLineOrderTest {
    /** Keeps the texts sent to the printer. */
    @Implements(HPRTPrinterHelper.class)
    public static class ShadowPrinter {
        static final List<String> texts = new ArrayList<>();

        @Implementation
        protected static int printText(String text) {
            texts.add(text);
            return 0;
        }
    }

    private CldSapKDeliveryParam.ExpressDetial detail;

    @Test
    public void placesAnOrderAndCollectsTheFreight() throws Exception {
        String corpid = startedApp();
        addAddress(corpid, 1, 440305, "广东,深圳市,南山区", "张三", "13800000001");
        addAddress(corpid, 2, 440106, "广东,广州市,天河区", "李四", "13900000002");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_fast_pick_up);
        FastLinePackListActivity pack = opened(main, FastLinePackListActivity.class);
        tap(pack, R.id.already_pack);
        final FastLineOrderActivity order = opened(pack, FastLineOrderActivity.class);
        await(() -> DictionaryManager.getInstance().getmDicList().size() > 0);

        tap(order, R.id.btn_order);
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_search)).setText("YD0001");
        chooseAddress(order, R.id.tv_sendhint, 0, "张三");
        chooseAddress(order, R.id.tv_receive_hint, 1, "李四");
        assertEquals("李四   13900000002", ((TextView) order.findViewById(R.id.tv_receive_info)).getText().toString());

        tap(order, R.id.et_goods_type);
        GridView reasons = (GridView) dialogView(R.id.gvReasonselect);
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.tv_reason).performClick();
        tapInDialog(R.id.btnExplainSure);
        assertEquals("日用品", ((EditText) order.findViewById(R.id.et_goods_type)).getText().toString());
        ((EditText) order.findViewById(R.id.et_package_num)).setText("2");
        ((EditText) order.findViewById(R.id.et_freight_money)).setText("9.9");

        addPhoto(order);

        tap(order, R.id.btn_order);
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        FastLineGatheringActivity gathering = opened(order, FastLineGatheringActivity.class);
        assertEquals("9.9元", ((TextView) gathering.findViewById(R.id.tv_gathering_money)).getText().toString());
        tap(gathering, R.id.btn_gathering_cash);
        await(() -> shadowOf(gathering).peekNextStartedActivity() != null);
        FastLineOrderStatusActivity result = opened(gathering, FastLineOrderStatusActivity.class);
        assertEquals("下单成功", ((TextView) result.findViewById(R.id.title)).getText().toString());
        tap(result, R.id.btn_print);
        awaitToast("正在扫描打印机");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer()));
        awaitToast("打印完成");
        String label = ShadowPrinter.texts.get(ShadowPrinter.texts.size() - 1);
        assertTrue(label, label.contains("TEXT 4 0 20 55 广东广州市天河区科技园1号\n"));
        assertTrue(label, label.contains("TEXT 4 0 20 165 广东深圳市南山区科技园1号\n"));

        CldKDeliveryAPI.getInstance().getKorderDetail(corpid, 1, "", "YD0001", new CldKDeliveryAPI.IGetOrderDetailListener() {
            public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.ExpressDetial result) {
                detail = result;
            }
            public void onGetReqKey(String reqKey) {}
        });
        await(() -> detail != null);
        assertEquals("张三", detail.send_name);
        assertEquals(990, detail.freight_fee);
        assertEquals(1, detail.fee_status);
        assertEquals("日用品", detail.goods.get(0).goodsname);
        assertEquals(2, detail.goods.get(0).amount);
        assertFalse(detail.goods.get(0).goodspics.isEmpty());
    }

    /** Opens the address book from the order screen and takes the address of name in the tab. */
    private static void chooseAddress(FastLineOrderActivity order, int field, int tab, final String name)
            throws Exception {
        tap(order, field);
        FastLineAddressManagerActivity book = opened(order, FastLineAddressManagerActivity.class);
        final View list = book.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_address_manager + ":" + tab).getView()
                .findViewById(R.id.base_recyleview);
        await(() -> rowWith(list, R.id.tv_book_name, name) != null);
        rowWith(list, R.id.tv_book_name, name).performClick();
    }

    private static void addAddress(String corpid, int type, int regioncode, String regionname, String name,
            String phone) throws Exception {
        final boolean[] done = {false};
        CldKDeliveryAPI.getInstance().uploadAddress(corpid, 0, type, regioncode, regionname, name, phone, "科技园1号",
                0, 0, 0, new CldKDeliveryAPI.IUpdateAdressListener() {
                    public void onGetResult(int errCode, long addressId, long addtime, String errMsg) {
                        done[0] = true;
                    }
                    public void onGetReqKey(String s) {}
                });
        await(() -> done[0]);
    }

    /** The waybill printer as Bluetooth discovery finds it. */
    private static BluetoothDevice printer() {
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("HM-A300");
        Parcel imaging = Parcel.obtain();
        imaging.writeInt(BluetoothClass.Device.Major.IMAGING);
        imaging.setDataPosition(0);
        shadowOf(printer).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(imaging));
        return printer;
    }
}

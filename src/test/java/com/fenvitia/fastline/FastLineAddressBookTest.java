package com.fenvitia.fastline;

import static com.fenvitia.fastline.FastLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvitia.fastline.ui.activity.order.FastLineAddressEditActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineAddressManagerActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePackListActivity;
import com.fenvitia.freighthelper.Launch;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * The address book (opened from the order screen): add a sender with the region picker,
 * edit it, delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class FastLineAddressBookTest {

    @Test
    public void addsEditsAndDeletesAnAddress() throws Exception {
        startedApp();
        regionTable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_fast_pick_up);
        FastLinePackListActivity pack = opened(main, FastLinePackListActivity.class);
        tap(pack, R.id.already_pack);
        FastLineOrderActivity order = opened(pack, FastLineOrderActivity.class);
        tap(order, R.id.tv_sendhint);
        FastLineAddressManagerActivity book = opened(order, FastLineAddressManagerActivity.class);
        final View senders = page(book, 0).findViewById(R.id.base_recyleview);

        tap(book, R.id.tv_addAddress);
        FastLineAddressEditActivity add = opened(book, FastLineAddressEditActivity.class);
        assertEquals("新增地址", text(add, R.id.title));
        tap(add, R.id.tv_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_fast_address_edit_name)).setText("王小二");
        ((EditText) add.findViewById(R.id.et_fast_address_edit_phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_fast_address_edit_address)).setText("建国路1号");
        tap(add, R.id.tv_area);
        await(() -> latestDialog() != null && latestDialog().isShowing() && pickers().length == 3);
        pickers()[2].setValue(2);
        button("确定").performClick();
        assertEquals("北京 朝阳区", text(add, R.id.tv_area));
        tap(add, R.id.tv_save);
        await(() -> rowWith(senders, R.id.tv_book_name, "王小二") != null);
        View row = rowWith(senders, R.id.tv_book_name, "王小二");
        assertEquals("北京朝阳区建国路1号", ((TextView) row.findViewById(R.id.tv_book_address)).getText().toString());

        row.findViewById(R.id.tv_book_edit).performClick();
        FastLineAddressEditActivity edit = opened(book, FastLineAddressEditActivity.class);
        assertEquals("编辑地址", text(edit, R.id.title));
        ((EditText) edit.findViewById(R.id.et_fast_address_edit_name)).setText("王小三");
        tap(edit, R.id.tv_save);
        await(() -> rowWith(senders, R.id.tv_book_name, "王小三") != null);

        rowWith(senders, R.id.tv_book_name, "王小三").findViewById(R.id.tv_book_delete).performClick();
        tapInDialog(R.id.btnConfirm);
        await(() -> rowWith(senders, R.id.tv_book_name, "王小三") == null);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View page(FastLineAddressManagerActivity book, int tab) {
        Fragment page = book.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_address_manager + ":" + tab);
        return page.getView();
    }

    /** The province, city and district wheels of the region picker. */
    private static NumberPicker[] pickers() {
        ViewGroup wheels = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        wheels = (ViewGroup) wheels.getChildAt(1);
        NumberPicker[] found = new NumberPicker[wheels.getChildCount()];
        for (int i = 0; i < found.length; i++) {
            found[i] = (NumberPicker) wheels.getChildAt(i);
        }
        return found;
    }

    private static Button button(String label) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button && label.equals(((Button) bar.getChildAt(i)).getText().toString())) {
                return (Button) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }
}

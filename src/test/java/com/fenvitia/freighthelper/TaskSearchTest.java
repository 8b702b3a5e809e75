package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The whole-car task list's search, from the home page: what the driver types finds the company's
 * tasks, of any state (the list names the company also when none is found), and a found task
 * opens as on the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class TaskSearchTest {

    /**
     * Runs after every test so each test gets a fresh server; the null check stops a test that
     * failed before the server existed from also throwing a NullPointerException here.
     */
    @After
    public void stopServer() {
        if (Launch.ServerApplication.server != null) {
            Launch.ServerApplication.server.stop();
        }
    }

    @Test
    public void typedTaskIsFoundAndOpens() throws Exception {
        WholeCarTask tasks = openTasks();
        ListView list = (ListView) tasks.findViewById(R.id.lv_task);
        // The full count is taken before any search, so the empty search at the end can be checked
        // to bring back exactly this many.
        int all = list.getCount();
        // The company heading is read now so it can be compared once nothing is found.
        CharSequence company = ((TextView) tasks.findViewById(R.id.tv_mcompany)).getText();
        search(tasks, "没有这个任务");
        // Results come back asynchronously, so the count is polled rather than read at once.
        await(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.prl_emptytask).getVisibility());
        assertEquals(company, ((TextView) tasks.findViewById(R.id.tv_mcompany)).getText());

        // Part of a plate is enough: "B8T002" has to find the task whose plate is "粤B8T002".
        search(tasks, "B8T002");
        await(() -> list.getCount() == 1);
        MtqDeliTask task = (MtqDeliTask) list.getItemAtPosition(0);
        assertEquals("粤B8T002", task.carlicense);
        // No row view is needed; the list's listener only uses position 0.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskPointDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened point screen must get the found task's id as the "taskid" extra.
        assertEquals(task.taskid, opened.getStringExtra("taskid"));

        // an empty search brings the list back
        search(tasks, "");
        await(() -> list.getCount() == all);
    }

    /** From the start to the whole-car task list, once its tasks are there. */
    static WholeCarTask openTasks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page loads the company asynchronously; the task list is opened only once a
        // first company id is there.
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        main.findViewById(R.id.ll_whole_car_delivery).performClick();
        // Robolectric records the started intent but does not start the screen, so it is built
        // from that intent.
        WholeCarTask tasks = Robolectric.buildActivity(WholeCarTask.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        await(() -> ((ListView) tasks.findViewById(R.id.lv_task)).getCount() > 0);
        return tasks;
    }

    /** 搜索任务, text typed, 搜索. */
    static void search(WholeCarTask tasks, String text) {
        tasks.findViewById(R.id.pll_gotosearchtask).performClick();
        // Lets the click's posted work run so the search dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the search is under way when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

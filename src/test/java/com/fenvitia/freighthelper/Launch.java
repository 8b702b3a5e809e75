package com.fenvitia.freighthelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.env.config.bean.CldDomainConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The start: runs the app under Robolectric, its host here. It starts the server replacement,
 * points the app's online services at it through the stored domain configuration (the setting
 * "ols_config_1"), starts the application and the launcher activity that the manifest names, prints
 * the texts on the screen and saves a PNG of it (the path is the first argument, target/screen.png
 * by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Launch.ServerApplication.class)
public class Launch {

    /**
     * Read once when the class loads. In Robolectric's copy that happens after main has set the
     * property, so the first argument overrides the default path.
     */
    static String png = System.getProperty("screen.png", "target/screen.png");

    public static void main(String[] args) {
        if (args.length > 0) {
            // the start runs in Robolectric's own copy of this class, which reads it from here
            System.setProperty("screen.png", args[0]);
        }
        // Runs this class's test in-process, so the app can be started from main without an IDE or
        // build runner. The exit code is 0 only when every test passed.
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * MainApplication, with the server replacement started and named in the app's stored settings
     * before MainApplication's own start runs.
     */
    public static class ServerApplication extends MainApplication {
        public static StubServer server;

        @Override
        public void onCreate() {
            try {
                // Port 0 lets the system choose a free port, and url() reports whichever one was
                // chosen.
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // This must come before super.onCreate(), so the domain configuration is already
            // stored when MainApplication's own start runs.
            pointAt(this, server.url());
            super.onCreate();
        }
    }

    /**
     * Writes the domain configuration with every service at url into the SDK's settings.
     */
    static void pointAt(Context context, String url) {
        StringBuilder items = new StringBuilder();
        // Every public field of ProtItem whose name starts with svr_ is treated as a service key,
        // so a service added to the SDK is pointed at url with no change here.
        for (Field field : CldDomainConfig.ProtItem.class.getFields()) {
            if (field.getName().startsWith("svr_")) {
                // The comma is written only between items, so the object never has a leading or
                // trailing comma. Example: two fields give "svr_a":"url","svr_b":"url".
                items.append(items.length() == 0 ? "" : ",").append('"').append(field.getName()).append("\":\"")
                        .append(url).append('"');
            }
        }
        CldBaseParam base = new CldBaseParam();
        base.ctx = context;
        CldBase.init(base);
        // The url is written into the JSON unescaped, so it must not contain a quote.
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":1,\"configitem\":{" + items + "}}");
    }

    @After
    public void stopServer() {
        // This is null when the application never reached the point of starting the server.
        if (ServerApplication.server != null) {
            ServerApplication.server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes the first launcher activity that resolves for this package. If the list is empty,
        // get(0) throws here.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // let the first answers of the server replacement arrive
        for (int i = 0; i < 100; i++) {
            // About 2 seconds in total (100 rounds × 20 ms). Each round runs the main-looper tasks
            // that are due, then sleeps so that answers arriving on other threads can post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + MainApplication.class.getName() + ", online services at "
                + ServerApplication.server.url());
        System.out.println("Device: duid " + CldKDeviceAPI.getDuid());
        System.out.println("Screen: " + launcher.getName());
        printTexts(root);
        // Sized from the decor view as setup laid it out. A width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

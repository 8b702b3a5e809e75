package hmi.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HPMapWarperGLTest {

    @BeforeClass
    public static void loadEngine() {
        System.loadLibrary("hmi_package_android");
    }

    @Test
    public void destroyThreadTearsDownOnTheGLThreadAndDropsTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HPMapWarperGL warper = HPMapWarperGL.create(app);
        HPMapWarperFactory.addInstance(warper);
        int views = HPMapWarperFactory.getNumOfMapView();
        Thread glThread = warper.getGLThread();
        assertNotSame(Thread.currentThread(), glThread);
        assertTrue(warper.isCanMoving());

        warper.destroyThread();
        glThread.join(2000);
        assertFalse(glThread.isAlive());
        // HPGLRenderer.onDestroyThread ran on the GL thread: the factory matched that thread.
        assertEquals(views - 1, HPMapWarperFactory.getNumOfMapView());
        // A stopped view stops no more.
        warper.destroyThread();
    }

    @Test
    public void noViewInDrawingModeZeroLeavesTheRegistryUsable() {
        Application app = RuntimeEnvironment.getApplication();
        HPSysEnv sysEnv = HPAppEnv.getSysEnv();
        int mode = sysEnv.getDrawingMode();
        int views = HPMapWarperFactory.getNumOfMapView();
        sysEnv.setDrawingMode(0);
        try {
            assertNull(HPMapWarperFactory.getInstance(app));
        } finally {
            sysEnv.setDrawingMode(mode);
        }
        assertEquals(views, HPMapWarperFactory.getNumOfMapView());
        assertNull(HPMapWarperFactory.findInstance(new ContextWrapper(app)));
    }

    @Test
    public void clearUpdateEventDropsUpdatesNotRunYet() throws Exception {
        HPGLRenderer cleared = updateWhileGLThreadBusy(true);
        HPGLRenderer kept = updateWhileGLThreadBusy(false);
        assertFalse(cleared.isIsUpdateMap());
        assertTrue(kept.isIsUpdateMap());
    }

    private HPGLRenderer updateWhileGLThreadBusy(boolean clear) throws Exception {
        HPMapWarperGL warper = new HPMapWarperGL(RuntimeEnvironment.getApplication());
        HPGLRenderer renderer = new HPGLRenderer();
        renderer.setMapView(warper.getMapView());
        warper.setRenderer(renderer);
        final CountDownLatch busy = new CountDownLatch(1);
        warper.queueEvent(new Runnable() {
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        warper.update(true);
        if (clear) {
            warper.clearUpdateEvent();
        }
        busy.countDown();
        final CountDownLatch done = new CountDownLatch(1);
        warper.queueEvent(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await();
        warper.destroyThread();
        return renderer;
    }
}

package hmi.facades;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.SoftReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HWDrawableLauncherTest {

    @Test
    public void cachedDrawablesAreFoundUntilTheCacheIsCleaned() {
        HWDrawableLauncher launcher = new HWDrawableLauncher(null);
        Drawable drawable = new ColorDrawable(0xff00ff00);
        // The local variable keeps the drawable strongly reachable, so the soft reference cannot
        // be cleared before the lookups below.
        launcher.putBitmap(12300, new SoftReference<Drawable>(drawable));

        // Stored under 12300 and looked up with 123: the lookup by 123 must find that entry.
        assertSame(drawable, launcher.SearchBitmapOffset(123));
        launcher.cleanBitmapCache();
        assertNull(launcher.SearchBitmapOffset(123));
    }
}

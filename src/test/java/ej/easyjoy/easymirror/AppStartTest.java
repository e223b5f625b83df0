/*
 * Tests how the application starts. The four stored flags decide whether onCreate starts
 * ListenerService. The started service turns screen broadcasts into ProcessActivity starts until
 * the service is destroyed.
 */
package ej.easyjoy.easymirror;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import ej.easyjoy.easymirror.service.ListenerService;
import ej.easyjoy.easymirror.utils.MirrorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final MirrorApplication app = (MirrorApplication) RuntimeEnvironment.getApplication();

    @Test
    public void storedFlagsOnStartTheListenerThatOpensThePlaceholderWhileTheScreenIsOff() {
        for (String flag : new String[]{"face_check_open", "mirror_face_check_open",
                "mirror_face_age_check_open", "mirror_water_mark_open"}) {
            MirrorUtils.putPreference(app, flag, true);
        }
        // Robolectric creates the application before the test body runs, so onCreate is called
        // again to read the flags stored above.
        app.onCreate();
        assertTrue(app.isListenerEnabled() && app.isNotifyEnabled() && app.isShortcutEnabled() && app.isSoundEnabled());

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(ListenerService.class.getName(), serviceIntent.getComponent().getClassName());
        // Robolectric only records started services, so the test builds and creates the service by
        // hand from the recorded intent.
        ServiceController<ListenerService> service = Robolectric.buildService(ListenerService.class, serviceIntent).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts reach runtime-registered receivers only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProcessActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<ProcessActivity> placeholder = Robolectric.buildActivity(ProcessActivity.class, opened).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlocking leaves ProcessActivity open, and only the later screen-on finishes it.
        assertFalse(placeholder.get().isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(placeholder.get().isFinishing());
        placeholder.destroy();

        // After destroy the receiver is gone, so a further screen-off starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listenerFlagOffStartsNoService() {
        // Robolectric gives each test fresh preferences, so here every flag reads false.
        app.onCreate();
        assertFalse(app.isListenerEnabled());
        assertNull(shadowOf(app).getNextStartedService());
    }
}

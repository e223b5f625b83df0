package ej.easyjoy.easymirror;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.view.MirrorOne;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its device (README's start command). It does the device's
 * part only: starts the launcher activity, lets the main looper's clock run until that opens the
 * next screen, starts it and makes the camera surface available. It writes a PNG of each screen
 * to target/screens/, the mirror's after a tap on the first frame of its list, as a user's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity logo = start(launch);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shoot(logo);

        Intent next;
        while ((next = shadowOf(logo).getNextStartedActivity()) == null) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Activity mirror = start(next);
        MirrorOne mirrorOne = (MirrorOne) ((ViewGroup) mirror.findViewById(R.id.mirror_layout)).getChildAt(0);
        mirrorOne.onSurfaceTextureAvailable(new SurfaceTexture(0), mirrorOne.getWidth(), mirrorOne.getHeight());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((ViewGroup) mirror.findViewById(R.id.frame_list)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shoot(mirror);
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void shoot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + file);
    }
}

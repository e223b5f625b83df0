/*
 * Robolectric test of the mirror screen. It compares the top-left pixel of the layout's foreground
 * with that of a frame resource, which needs native graphics for real pixels. It checks the frame
 * loaded from storage, the frame picked in the list, and that onPause keeps the pick for the next
 * start.
 */
package ej.easyjoy.easymirror;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.view.MirrorFrameLayout;
import ej.easyjoy.easymirror.view.MirrorOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorActivityTest {

    /**
     * This reads the layout's foreground, so the test expects frames to arrive as the foreground
     * and not through setFrameImage.
     */
    private static int frameColor(MirrorActivity mirror) {
        MirrorFrameLayout layout = (MirrorFrameLayout) mirror.findViewById(R.id.mirror_layout);
        return ((BitmapDrawable) layout.getForeground()).getBitmap().getPixel(0, 0);
    }

    private static int colorOf(MirrorActivity mirror, int frameId) {
        return BitmapFactory.decodeResource(mirror.getResources(), frameId).getPixel(0, 0);
    }

    @Test
    public void mirrorShowsTheSavedFrameAndKeepsThePickedOne() {
        // Stored state 3 is thumbnail 2, which is frame_3.
        MirrorUtils.putPreference(RuntimeEnvironment.getApplication(), "mirror_frame", 3);
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        MirrorActivity mirror = controller.get();
        MirrorFrameLayout layout = (MirrorFrameLayout) mirror.findViewById(R.id.mirror_layout);
        assertTrue(layout.getChildAt(0) instanceof MirrorOne);
        assertEquals(colorOf(mirror, R.mipmap.frame_3), frameColor(mirror));

        RecyclerView frames = (RecyclerView) mirror.findViewById(R.id.frame_list);
        // The adapter holds all 13 thumbnails.
        assertEquals(13, frames.getAdapter().getItemCount());
        // Child 1 has index 1, which becomes state 2 and shows frame_2.
        frames.getChildAt(1).performClick();
        assertEquals(colorOf(mirror, R.mipmap.frame_2), frameColor(mirror));
        // pause runs onPause, which saves state 2.
        controller.pause().stop().destroy();

        MirrorActivity again = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        assertEquals(colorOf(again, R.mipmap.frame_2), frameColor(again));
    }
}

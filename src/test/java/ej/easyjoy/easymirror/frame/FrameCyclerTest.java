/*
 * Robolectric tests that drive a FrameCycler over a MirrorFrameLayout and check what the layout
 * draws after next, previous, setIndex, reset and restoring from preferences. For each of the
 * fourteen states, the expected result pairs two things: whether the layout should have a
 * foreground, and the pixel at (1, 1) of that state's frame image. The actual result renders the
 * layout into a bitmap of the same size and reads the same pixel. setUp builds a fresh layout and
 * cycler before every test, so no index carries over between tests.
 */
package ej.easyjoy.easymirror.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.view.MirrorFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCyclerTest {

    /**
     * The array index is the state number; state 0 means no frame, so its slot holds 0 and colorOf
     * never decodes it.
     */
    private static final int[] FRAMES = {0, R.mipmap.frame_1, R.mipmap.frame_2, R.mipmap.frame_3,
            R.mipmap.frame_4, R.mipmap.frame_5, R.mipmap.frame_6, R.mipmap.frame_7, R.mipmap.frame_8,
            R.mipmap.frame_9, R.mipmap.frame_10, R.mipmap.frame_11, R.mipmap.frame_12, R.mipmap.frame_13};

    private final Context context = RuntimeEnvironment.getApplication();
    private MirrorFrameLayout layout;
    private FrameCycler cycler;

    @Before
    public void setUp() {
        layout = new MirrorFrameLayout(context, null);
        // Gives the layout the same 90x160 bounds as the bitmap that shown() draws into, so pixel
        // (1, 1) comes from the layout's own drawing.
        layout.layout(0, 0, 90, 160);
        cycler = new FrameCycler(context, layout);
    }

    /**
     * State 0 expects 0, a fully transparent pixel, meaning nothing is drawn at the edge; every
     * other state expects its frame image's pixel at (1, 1).
     */
    private int colorOf(int state) {
        return state == 0 ? 0 : BitmapFactory.decodeResource(context.getResources(), FRAMES[state]).getPixel(1, 1);
    }

    /** What the layout shows: whether the frame is its foreground, and the colour at its edge. */
    private String shown() {
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // For example, state 0 must give "false 0": no foreground and a transparent corner.
        return (layout.getForeground() != null) + " " + Integer.toHexString(bitmap.getPixel(1, 1));
    }

    private String expected(int state) {
        // States 1 to 7 and 13 expect a foreground; 8 to 12 expect none, yet still expect their
        // frame's colour at the edge, so those must be drawn without the foreground.
        boolean foreground = state >= 1 && state <= 7 || state == 13;
        return foreground + " " + Integer.toHexString(colorOf(state));
    }

    @Test
    public void nextWalksAllFourteenStatesAndWrapsToNoFrame() {
        final List<String> changes = new ArrayList<>();
        cycler.setListener(new FrameCycler.FrameChangeListener() {
            @Override
            public void onFrameChanged(int index, int oldIndex) {
                changes.add(index + "<" + oldIndex);
            }
        });
        // Step 14 gives state 14 % 14 = 0, the wrap back to no frame; its listener record must
        // read "0<13".
        for (int step = 1; step <= 14; step++) {
            int state = step % 14;
            assertEquals(state, cycler.next());
            assertEquals(expected(state), shown());
            assertEquals(state + "<" + (step - 1), changes.get(step - 1));
        }
    }

    @Test
    public void previousDrawsWhatSetIndexDrawsForTheStateBefore() {
        for (int state = 13; state >= 0; state--) {
            // Sets the state after the one expected, e.g. state 13 sets index (13 + 1) % 14 = 0,
            // so previous() from 0 must wrap to 13.
            cycler.setIndex((state + 1) % 14);
            assertEquals(state, cycler.previous());
            assertEquals(expected(state), shown());
        }
    }

    @Test
    public void frameBitmapIsDecodedOnlyForForegroundFrames() {
        for (int state = 0; state < 14; state++) {
            cycler.setIndex(state);
            assertEquals(expected(state), shown());
            Bitmap bitmap = cycler.getFrameBitmap();
            // Only the states that draw through the foreground (1 to 7 and 13) may return a
            // decoded bitmap; 0 and 8 to 12 must return null.
            if (expected(state).startsWith("true")) {
                assertEquals(colorOf(state), bitmap.getPixel(1, 1));
            } else {
                assertNull(bitmap);
            }
        }
        // The loop leaves the cycler on state 13; reset must bring the output back to "false 0".
        cycler.reset();
        assertEquals(expected(0), shown());
    }

    @Test
    public void savedStateIsRestoredAndOneAboveThirteenIsReset() {
        // save stores the index under "mirror_frame", and a new FrameCycler must read it back in
        // its constructor.
        cycler.setIndex(9);
        cycler.save();
        assertEquals(9, (int) MirrorUtils.getPreference(context, "mirror_frame", 0));
        assertEquals(9, new FrameCycler(context, layout).getIndex());

        // A stored 14 is outside the 0 to 13 range, so the constructor must fall back to state 0.
        MirrorUtils.putPreference(context, "mirror_frame", 14);
        assertEquals(0, new FrameCycler(context, layout).getIndex());
    }
}

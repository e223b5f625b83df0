/*
 * Robolectric tests for several custom widgets: the switch, the shutter button, the loading
 * spinner, the share item and the over-scrolling horizontal scroll view. Views that need a size
 * are attached to a started Activity through show(), which measures and lays them out at an exact
 * size, so drawn pixels and touch coordinates are predictable. Touches are built directly as
 * single-pointer MotionEvents at y = 10. Time-based effects are advanced with ShadowLooper instead
 * of real waiting.
 */
package ej.easyjoy.easymirror.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ej.easyjoy.easymirror.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures and lays out explicitly because the test never waits for a layout pass; the view
     * keeps the LayoutParams given here, which the shutter test later reads back.
     */
    private void show(View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both "now", and metaState is 0; only the action and x
        // change between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    /**
     * Reads the pixel at the horizontal centre, 2 px from the top, taken as the colour of the
     * switch track.
     */
    private static int trackColor(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 2);
    }

    @Test
    public void switchFlipsOnClickAndTellsOnlyThen() {
        SwitchButton button = new SwitchButton(activity);
        show(button, 120, 60);
        final List<Boolean> told = new ArrayList<>();
        button.setOnCheckedListener(new SwitchButton.OnCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchButton btn, boolean isOn) {
                told.add(isOn);
            }
        });
        // A new switch must draw gray; one click must turn the track title_blue.
        assertEquals(activity.getResources().getColor(R.color.gray), trackColor(button));
        button.performClick();
        assertEquals(activity.getResources().getColor(R.color.title_blue), trackColor(button));
        button.performClick();
        // By now two clicks have turned the switch off again. Turning it on with setSwitch must
        // not notify, so the listener has seen only the two clicks: true, then false.
        button.setSwitch(true);
        assertEquals("[true, false]", told.toString());
    }

    @Test
    public void takePictureButtonGrowsWhilePressedAndShrinksOnRelease() {
        TakPicView button = new TakPicView(activity);
        show(button, 10, 10);
        // getDimension returns pixels as a float; truncating matches the int width and height in
        // LayoutParams.
        int normal = (int) activity.getResources().getDimension(R.dimen.take_pic_n);
        int pressed = (int) activity.getResources().getDimension(R.dimen.take_pic_p);

        touch(button, MotionEvent.ACTION_DOWN, 5);
        // 300 ms of looper time lets the press animation finish; afterwards both width and height
        // must equal the pressed size.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(pressed, button.getLayoutParams().width);
        assertEquals(pressed, button.getLayoutParams().height);

        touch(button, MotionEvent.ACTION_UP, 5);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(normal, button.getLayoutParams().width);

        // A quick press and release with no idling in between must still end at the normal size
        // once 300 ms pass.
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_UP, 5);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(normal, button.getLayoutParams().width);
    }

    @Test
    public void loadingViewTurnsUntilStopped() {
        RotateAnimView loading = new RotateAnimView(activity);
        loading.startLoading();
        Animation animation = loading.getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
        loading.stopLoading();
        // The test takes a start time of Long.MIN_VALUE as the sign that stopLoading halted the
        // same animation object.
        assertEquals(Long.MIN_VALUE, animation.getStartTime());
    }

    @Test
    public void shareItemShowsItsIconAndTitle() {
        ShareItemView item = new ShareItemView(activity);
        ColorDrawable icon = new ColorDrawable(0xFF00FF00);
        item.setShareItem(icon, "Share");
        // The icon must be set as the background of text_menu_icon, as the same instance rather
        // than a copy.
        assertSame(icon, item.findViewById(R.id.text_menu_icon).getBackground());
        assertEquals("Share", ((TextView) item.findViewById(R.id.share_title)).getText().toString());
    }

    @Test
    public void scrollViewStretchesAThirdOfTheDragAtAnEdgeAndSpringsBack() {
        OverHorizontalScrollView scroll = new OverHorizontalScrollView(activity, null);
        View content = new LinearLayout(activity);
        content.setMinimumWidth(1000);
        scroll.addView(content, new ViewGroup.LayoutParams(1000, 50));
        // Called by hand because the view is built in code, not inflated, so whatever setup it
        // does there must still happen before layout.
        scroll.onFinishInflate();
        show(scroll, 300, 50);

        // The first move at x = 100 sets the start point. The second, at 190, is a 90 px drag past
        // the left edge, because the scroll position is still 0, so the content must shift 90 / 3
        // = 30 px.
        touch(scroll, MotionEvent.ACTION_MOVE, 100);
        touch(scroll, MotionEvent.ACTION_MOVE, 190);
        assertEquals(30, content.getLeft());
        // A further 310 px drag must leave the content at 30, so the stretch does not keep growing
        // here.
        touch(scroll, MotionEvent.ACTION_MOVE, 500);
        assertEquals(30, content.getLeft());
        // Release must spring the content back to 0 at once, with no looper idling needed.
        touch(scroll, MotionEvent.ACTION_UP, 500);
        assertEquals(0, content.getLeft());
    }
}

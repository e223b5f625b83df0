/*
 * Steps a MirrorFrameLayout through frame states 0 to 13: state 0 shows no frame, states 1 to 7
 * and 13 set a mipmap drawable as the layout foreground, and states 8 to 12 clear the foreground
 * and pass the mipmap to setFrameImage. next and previous move one step with wraparound, setIndex
 * jumps directly, and reset returns to 0. Each of these updates the view first and then reports
 * the new and old index to the FrameChangeListener. The index is loaded from the mirror_frame
 * preference on construction and is written back only by save.
 */
package ej.easyjoy.easymirror.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.view.MirrorFrameLayout;

public class FrameCycler {
    private Context context;
    /**
     * Current frame state, normally 0 to 13; it decides what the layout shows and what save
     * persists.
     */
    private int index = 0;
    /**
     * Optional; while it is null, state changes happen without notification.
     */
    private FrameChangeListener listener;
    /**
     * The view whose foreground and frame image are rewritten on every state change.
     */
    private MirrorFrameLayout frameLayout;

    public FrameCycler(Context context, MirrorFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.context = context;
        // Restores the last saved state; a preference that was never saved yields 0, the no-frame
        // state.
        this.index = (int) MirrorUtils.getPreference(context, "mirror_frame", 0);
        // Only values above 13 are reset. The layout itself is not touched here, so it shows
        // nothing until next, previous, setIndex or reset is called.
        if(index > 13) {
            index = 0;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Advances one state, with 13 wrapping to 0; for example, from 7 the foreground is cleared and
     * frame_8 goes through setFrameImage, giving 8. Each case sets one display path and clears the
     * other, so two frames never show together. An index outside 0 to 13 matches no case and stays
     * as it is, but the listener still fires.
     */
    public int next() {
        int oldIndex = index;
        switch (index) {
            case 0:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_1));
                frameLayout.clearFrameImage();
                index = 1;
                break;
            case 1:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_2));
                frameLayout.clearFrameImage();
                index = 2;
                break;
            case 2:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_3));
                frameLayout.clearFrameImage();
                index = 3;
                break;
            case 3:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_4));
                frameLayout.clearFrameImage();
                index = 4;
                break;
            case 4:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_5));
                frameLayout.clearFrameImage();
                index = 5;
                break;
            case 5:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_6));
                frameLayout.clearFrameImage();
                index = 6;
                break;
            case 6:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_7));
                frameLayout.clearFrameImage();
                index = 7;
                break;
            // Through case 11, frames are drawn by setFrameImage, so the foreground is nulled to
            // remove the previous drawable-style frame.
            case 7:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_8);
                index = 8;
                break;
            case 8:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_9);
                index = 9;
                break;
            case 9:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_10);
                index = 10;
                break;
            case 10:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_11);
                index = 11;
                break;
            case 11:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_12);
                index = 12;
                break;
            case 12:
                // State 13 uses a foreground drawable again, so the frame image set in states 8 to
                // 12 is cleared.
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_13));
                frameLayout.clearFrameImage();
                index = 13;
                break;
            // Wraps to the no-frame state by clearing both display paths.
            case 13:
                frameLayout.setForeground(null);
                frameLayout.clearFrameImage();
                index = 0;
                break;
        }
        // Called after the view is updated, with the new index first and the old one second.
        if(listener != null) {
            listener.onFrameChanged(index, oldIndex);
        }
        return index;
    }

    /**
     * The reverse of next: moves back one state, with 0 wrapping to 13. Each case draws the target
     * state, not the current one, so from 13 it shows frame_12 through setFrameImage and lands on
     * 12.
     */
    public int previous() {
        int oldIndex = index;
        switch (index) {
            case 0:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_13));
                frameLayout.clearFrameImage();
                index = 13;
                break;
            case 1:
                frameLayout.setForeground(null);
                frameLayout.clearFrameImage();
                index = 0;
                break;
            case 2:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_1));
                frameLayout.clearFrameImage();
                index = 1;
                break;
            case 3:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_2));
                frameLayout.clearFrameImage();
                index = 2;
                break;
            case 4:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_3));
                frameLayout.clearFrameImage();
                index = 3;
                break;
            case 5:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_4));
                frameLayout.clearFrameImage();
                index = 4;
                break;
            case 6:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_5));
                frameLayout.clearFrameImage();
                index = 5;
                break;
            case 7:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_6));
                frameLayout.clearFrameImage();
                index = 6;
                break;
            case 8:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_7));
                frameLayout.clearFrameImage();
                index = 7;
                break;
            case 9:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_8);
                index = 8;
                break;
            case 10:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_9);
                index = 9;
                break;
            case 11:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_10);
                index = 10;
                break;
            case 12:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_11);
                index = 11;
                break;
            case 13:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_12);
                index = 12;
                break;
        }
        if(listener != null) {
            listener.onFrameChanged(index, oldIndex);
        }
        return index;
    }

    /**
     * Decodes a new Bitmap on each call, but only for states 1 to 7 and 13. State 0 returns null,
     * and states 8 to 12 match no case and also return null, so callers get null in those states
     * even while a frame is visible.
     */
    public Bitmap getFrameBitmap() {
        Bitmap frameBitmap = null;
        switch (index) {
            case 0:
                frameBitmap = null;
                break;
            case 1:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_1);
                break;
            case 2:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_2);
                break;
            case 3:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_3);
                break;
            case 4:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_4);
                break;
            case 5:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_5);
                break;
            case 6:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_6);
                break;
            case 7:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_7);
                break;
            case 13:
                frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.frame_13);
                break;
        }
        return frameBitmap;
    }

    /**
     * Always goes to state 0 by clearing both display paths, and fires the listener even when the
     * index was already 0.
     */
    public void reset() {
        int oldIndex = index;
        frameLayout.setForeground(null);
        frameLayout.clearFrameImage();
        index = 0;
        if(listener != null) {
            listener.onFrameChanged(index, oldIndex);
        }
    }

    /**
     * The index is stored before the switch, so a value outside 0 to 13 is kept as given while the
     * layout is left unchanged; the listener then receives that value.
     */
    public void setIndex(int index) {
        int oldIndex = this.index;
        this.index = index;
        switch (this.index) {
            case 0:
                frameLayout.setForeground(null);
                frameLayout.clearFrameImage();
                break;
            case 1:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_1));
                frameLayout.clearFrameImage();
                break;
            case 2:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_2));
                frameLayout.clearFrameImage();
                break;
            case 3:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_3));
                frameLayout.clearFrameImage();
                break;
            case 4:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_4));
                frameLayout.clearFrameImage();
                break;
            case 5:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_5));
                frameLayout.clearFrameImage();
                break;
            case 6:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_6));
                frameLayout.clearFrameImage();
                break;
            case 7:
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_7));
                frameLayout.clearFrameImage();
                break;
            case 8:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_8);
                break;
            case 9:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_9);
                break;
            case 10:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_10);
                break;
            case 11:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_11);
                break;
            case 12:
                frameLayout.setForeground(null);
                frameLayout.setFrameImage(R.mipmap.frame_12);
                break;
            case 13:
                // State 13 is drawn as a foreground, like states 1 to 7, not through
                // setFrameImage.
                frameLayout.setForeground(context.getResources().getDrawable(R.mipmap.frame_13));
                frameLayout.clearFrameImage();
                break;
        }
        if(listener != null) {
            listener.onFrameChanged(this.index, oldIndex);
        }
    }

    public void setListener(FrameChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Persists the current index under the key the constructor reads; next, previous, setIndex and
     * reset never save on their own.
     */
    public void save() {
        MirrorUtils.putPreference(context, "mirror_frame", index);
    }

    /**
     * Receives (index, oldIndex) after every call to next, previous, reset or setIndex, including
     * calls where the two values are equal.
     */
    public interface FrameChangeListener {
        void onFrameChanged(int index, int oldIndex);
    }
}

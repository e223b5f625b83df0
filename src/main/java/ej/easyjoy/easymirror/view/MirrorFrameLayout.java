package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the mirror. A frame is shown either as the layout's foreground or as a frame image,
 * which is drawn over the children, stretched to the layout.
 */
public class MirrorFrameLayout extends FrameLayout {

    private Drawable frameImage;

    public MirrorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameImage(int resId) {
        frameImage = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void clearFrameImage() {
        frameImage = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (frameImage != null) {
            frameImage.setBounds(0, 0, getWidth(), getHeight());
            frameImage.draw(canvas);
        }
    }
}

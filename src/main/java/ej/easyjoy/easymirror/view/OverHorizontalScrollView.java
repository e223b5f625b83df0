/*
 * Adds a rubber-band pull to a horizontal scroll view. While it is scrolled fully to either end,
 * finger moves drag the first child by a third of the motion, and on release the child slides back
 * to where it was. onTouch returns false, so normal scrolling still receives every event.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class OverHorizontalScrollView extends HorizontalScrollView implements
		View.OnTouchListener {

	private View child;
	private int lastX;
	private Rect originalBounds = new Rect();
	private boolean firstMove = true;

	public OverHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOnTouchListener(this);
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}

	/**
	 * The child is captured after inflation, and onTouch relies on it being set.
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			child = getChildAt(0);
		}
		super.onFinishInflate();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int currentX = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The animation runs from the dragged left edge to the saved one while layout restores
			// the bounds at once; firstMove is reset for the next pull.
			if (!originalBounds.isEmpty()) {
				Animation animation = new TranslateAnimation(
						child.getLeft(), originalBounds.left, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				child.startAnimation(animation);
				child.layout(originalBounds.left, originalBounds.top,
						originalBounds.right, originalBounds.bottom);
				originalBounds.setEmpty();
				firstMove = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only applies when the child is wider than this view, that is, when there is
			// something to scroll.
			if ((child.getMeasuredWidth() - getMeasuredWidth()) > 0) {
				if (getScrollX() == 0) {
					// Bounds are saved at the first pull and cleared on ACTION_UP, so an empty
					// rect means no pull is in progress.
					if (originalBounds.isEmpty()) {
						originalBounds.set(child.getLeft(), child.getTop(),
								child.getRight(), child.getBottom());
					}
					int dx = currentX - lastX;
					// lastX still holds the previous gesture's position, so the first move of a
					// pull counts as zero.
					if (firstMove) {
						firstMove = false;
						dx = 0;
					}
					lastX = currentX;
					// A 30 px move shifts the child 10 px; jumps of 200 px or more are ignored.
					if (Math.abs(dx) < 200) {
						child.layout(child.getLeft() + (dx / 3), child.getTop(),
								child.getRight() + (dx / 3), child.getBottom());
					}
				} else if (getScrollX() == (child.getMeasuredWidth() - getMeasuredWidth())) {
					if (originalBounds.isEmpty()) {
						originalBounds.set(child.getLeft(), child.getTop(),
								child.getRight(), child.getBottom());
					}
					int dx = currentX - lastX;
					if (firstMove) {
						firstMove = false;
						dx = 0;
					}
					lastX = currentX;
					if (Math.abs(dx) < 200) {
						child.layout(child.getLeft() + (dx / 3), child.getTop(),
								child.getRight() + (dx / 3), child.getBottom());
					}
				}
			}
		}
		return false;
	}

}

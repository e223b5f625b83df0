/*
 * Shutter button that grows while pressed. ACTION_DOWN animates its layout width and height from
 * take_pic_n to take_pic_p over 200 ms, and ACTION_UP animates them back. Each step writes both
 * values into the parent's FrameLayout params, so the view must sit in a FrameLayout. onTouch
 * returns false, so click handling still runs.
 */
package ej.easyjoy.easymirror.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ej.easyjoy.easymirror.cn.R;

/**
 * 拍照按钮
 * 
 */
public class TakPicView extends Button implements View.OnTouchListener {


    private Context context;
    /**
     * The running size animation, kept so the next touch can cancel it first.
     */
    private ValueAnimator animator;

	public TakPicView(Context context) {
		super(context);
		this.context=context;
		setOnTouchListener(this);
	}
	
	public TakPicView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		setOnTouchListener(this);
	}

    public void cancelAnimation(){
        if(animator != null && animator.isRunning())
            animator.cancel();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            Log.i("onTouch","down--------------");
            // Cancelling first stops an earlier shrink from writing sizes alongside the new grow.
            cancelAnimation();
            animator = ValueAnimator.ofFloat(context.getResources().getDimension(R.dimen.take_pic_n),context.getResources().getDimension(R.dimen.take_pic_p));
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
                    // Width and height get the same truncated value, which keeps the button
                    // square; setLayoutParams triggers a new layout on every frame.
                    params.height = params.width = (int) cVal;
                    setLayoutParams(params);
                }
            });
            animator.start();
        }

        if(event.getAction()==MotionEvent.ACTION_UP){
            Log.i("onTouch","up-----------");
            // A release while the grow animation is still running cancels it before the shrink.
            cancelAnimation();

            // The shrink always starts from take_pic_p, so a grow that was cut short jumps to full
            // size before shrinking.
            animator = ValueAnimator.ofFloat(context.getResources().getDimension(R.dimen.take_pic_p),context.getResources().getDimension(R.dimen.take_pic_n));
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
                    params.height = params.width = (int) cVal;
                    setLayoutParams(params);
                }
            });
            animator.start();
        }

        return false;
    }
}

/*
 * ImageView that plays the loading_anim animation on demand. startLoading loads a fresh Animation
 * on each call and starts it, and stopLoading cancels the last one or does nothing if none was
 * started.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ej.easyjoy.easymirror.cn.R;

public class RotateAnimView extends ImageView{

	private Context context;
	private Animation animation;
	
	public RotateAnimView(Context context){
		super(context);
		this.context=context;
	}
	
	public RotateAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	public void setImageResource(int resId){
		super.setImageResource(resId);
	}
	
	public void startLoading(){
		animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		this.startAnimation(animation);
	}
	
	public void stopLoading(){
		if(animation!=null)
			animation.cancel();
	}
}

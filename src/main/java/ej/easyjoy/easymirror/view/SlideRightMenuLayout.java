/*
 * FrameLayout that records the screen size at construction and holds a show listener and a touch
 * flag set by callers. menuWidth is taken from the screen height.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ej.easyjoy.easymirror.utils.MirrorUtils;

/**
 * 滑动右侧隐藏菜单
 */
public class SlideRightMenuLayout extends FrameLayout {

	/**
	 * Declares no methods, so a listener can only be stored.
	 */
	public interface ShowListener {
	}
	
	private int screenWidth=0;
	private int screenHeight=0;
	private ShowListener showListener;
	private boolean dragging=false;
	private boolean menuShown=false;
	private int menuWidth=0;
	private boolean inAdShowTouch=false;

	public SlideRightMenuLayout(Context context) {
		super(context);
		init(context);
	}

	public SlideRightMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Screen size is read once, so a later rotation or resize does not update these fields.
	 */
	private void init(Context context){
		screenWidth=MirrorUtils.getScreenWidth(context);
		screenHeight=MirrorUtils.getScreenHeight(context);
		menuWidth=screenHeight;
	}
	
	public void setInAdShowTouch(boolean isOn) {
		inAdShowTouch = isOn;
	}
	
	public void setShowListener(ShowListener listener){
		showListener=listener;
	}
}

/*
 * Toggle switch drawn by hand: a rounded track in the on or off colour, with a white round thumb
 * that slides between two ends. A click flips the state through setSwitch and notifies the
 * listener. onSizeChanged computes the geometry from the view size. onDraw moves the thumb 8 px
 * per frame and re-posts itself until the thumb reaches its end, then draws the ON or OFF label.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ej.easyjoy.easymirror.cn.R;

/**
 * 开关按钮
 */
public class SwitchButton extends View{

	public interface OnCheckedListener {
		void onCheckedChanged(SwitchButton btn, boolean isOn);
	}
	
	private boolean checked = false;
	private Paint paint;
	private RectF bounds;
	private int onColor;
	private int offColor;
	private int thumbColor;
	private OnCheckedListener checkedListener;

	private int padding = 5;
	private int radius = 0;
	private int thumbX;
	private int onX;
	private int offX;
	
	//view的高度
	private int viewHeight;
	
	public SwitchButton(Context context) {
		super(context);
		init(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);

		onColor = context.getResources().getColor(R.color.title_blue);
		offColor = context.getResources().getColor(R.color.gray);
		thumbColor =Color.WHITE;
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checked) {
					setSwitch(false);
					if(checkedListener != null){
						checkedListener.onCheckedChanged(SwitchButton.this, false);
					}
				} else {
					setSwitch(true);
					if(checkedListener != null){
						checkedListener.onCheckedChanged(SwitchButton.this, true);
					}
				}
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		bounds = new RectF(0, 0, w, h);
		// With h = 60 and padding 5, radius is 25, so onX is 30 and, for w = 120, offX is 85.
		radius = (h - 2 * padding) / 2;
		onX = padding + radius;
		offX = w - padding - radius;
		thumbX = onX;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(checked) {
			paint.setColor(onColor);
			canvas.drawRoundRect(bounds, viewHeight / 2, viewHeight / 2, paint);
			paint.setColor(thumbColor);
			// When checked, the thumb slides toward offX, the right end; once it stops, ON is
			// drawn at onX in the space the thumb left.
			if (thumbX < offX) {
				thumbX += 8;
			}
			if (thumbX > offX){
				thumbX = offX;
			}
			// The centre y, viewHeight - padding - radius, is the vertical middle: for h = 60 it
			// is 30.
			canvas.drawCircle(thumbX, viewHeight - padding - radius, radius, paint);
			if (thumbX != offX) {
				postInvalidateDelayed(1);
			} else {
				paint.setColor(Color.WHITE);
				paint.setTextSize(30);
				//滑动完成
				//绘制其旁边文本
				float fontH = Math.abs(paint.ascent() - paint.descent());
				float offset = fontH / 2;
				// The baseline sits two thirds of half the text height below the middle, which
				// roughly centres the 30 px text.
				canvas.drawText("ON", onX, padding + radius + 2 * offset / 3, paint);
			}
		} else {
			paint.setColor(offColor);
			canvas.drawRoundRect(bounds, viewHeight / 2, viewHeight / 2, paint);
			paint.setColor(thumbColor);
			if (thumbX > onX) {
				thumbX -= 8;
			}
			
			if (thumbX < onX) {
				thumbX = onX;
			}
			canvas.drawCircle(thumbX, viewHeight - padding - radius, radius, paint);
			if (thumbX != onX){
				postInvalidateDelayed(1);
			} else {
				paint.setColor(Color.WHITE);
				paint.setTextSize(30);
				
				float fontH = Math.abs(paint.ascent() - paint.descent());
				float offset = fontH/2;
				// x = 3*padding + 2*radius places OFF just right of the thumb resting at the left
				// end.
				canvas.drawText("OFF", 3*padding + 2*radius, padding + radius  + 2*offset/3, paint);
			}
		}
	}

	/**
	 * The thumb is placed at the end opposite the new state's resting place, so onDraw slides it
	 * across. Going from 30 to 85 takes seven frames of 8 px, with the last one clamped.
	 */
	public void setSwitch(boolean b) {
		checked = b;
		if(checked) {
			thumbX = onX;
		} else {
			thumbX = offX;
		}
		invalidate();
	}
	
	public void setSwitchNoAnim(boolean b) {
		// The thumb is put at the end for the new state, so onDraw does not move it.
		checked = b;
		thumbX = checked ? offX : onX;
		invalidate();
	}

	public void setOnCheckedListener(OnCheckedListener listener) {
		checkedListener = listener;
	}
	
}

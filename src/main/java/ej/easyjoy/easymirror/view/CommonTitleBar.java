package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyjoy.easymirror.cn.R;

/**
 * Title bar of a screen: an icon button on the left and a title.
 */
public class CommonTitleBar extends LinearLayout {

    private ImageView leftButton;
    private TextView titleText;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_view, this);
        leftButton = findViewById(R.id.title_left_btn);
        titleText = findViewById(R.id.title_text);
    }

    public void setLeftIcon(int resId, OnClickListener listener) {
        leftButton.setImageResource(resId);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Shows the title in a light typeface at a large size, in white on the bar.
     */
    public void setTitleThinAndBigWithColor(String title) {
        titleText.setText(title);
        titleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setTextColor(Color.WHITE);
    }
}

/*
 * One entry of a share popup: popup_share_item_view is inflated into this layout, and setShareItem
 * fills in its icon and title.
 */
package ej.easyjoy.easymirror.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyjoy.easymirror.cn.R;

public class ShareItemView extends LinearLayout {
    private View contentView;

    public ShareItemView(Context context) {
        super(context);
        init(context);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated views, so contentView is this layout itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_share_item_view, this);
    }

    public void setShareItem(Drawable drawable, String strText) {
        // The drawable is set as the icon view's background, not as an image source, and both
        // views must exist in the inflated layout.
        contentView.findViewById(R.id.text_menu_icon).setBackground(drawable);
        ((TextView) contentView.findViewById(R.id.share_title)).setText(strText);
    }
}

package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins (no SDK class): the plain placeholder that fills
 * every ad request, the popup that shows an interstitial, and the posting of listener calls to
 * the main looper, where the SDKs make them.
 */
public class AdPlaceholder {

    /**
     * The word AD in white on a solid colour.
     */
    public static TextView create(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    public static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    /**
     * Shows a placeholder in a popup over the activity. A tap calls onTap; the popup closing, in
     * any way, calls onClose.
     */
    public static Dialog popup(Activity activity, int color, View.OnClickListener onTap,
                               DialogInterface.OnDismissListener onClose) {
        View view = create(activity, color);
        view.setMinimumHeight(600);
        view.setOnClickListener(onTap);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(onClose);
        dialog.show();
        return dialog;
    }

    /**
     * Closes a popup without calling its onClose.
     */
    public static void discard(Dialog popup) {
        if (popup != null) {
            popup.setOnDismissListener(null);
            popup.dismiss();
        }
    }
}

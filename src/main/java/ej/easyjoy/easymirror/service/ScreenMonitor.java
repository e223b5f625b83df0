/*
 * Wraps one BroadcastReceiver that is registered on the given context for the screen-on,
 * screen-off and user-present actions. Each broadcast goes to the matching method of the listener
 * passed to register. The receiver is registered at runtime because screen on and off broadcasts
 * are not delivered to receivers declared in the manifest.
 */
package ej.easyjoy.easymirror.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells one listener when the screen turns on or off and when the user unlocks the device.
 */
public class ScreenMonitor {

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private Context context;
    /**
     * This field is read on every broadcast, so register sets it before it registers the receiver.
     */
    private ScreenListener listener;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action falls through all three checks and is dropped.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    /**
     * The same context must serve both register and unregister, or the unregister call will not
     * find the receiver.
     */
    public ScreenMonitor(Context context) {
        this.context = context;
    }

    public void register(ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if register was never called, so register
     * must come first.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}

/*
 * Registers a ScreenMonitor when the service is created and unregisters it when the service is
 * destroyed. In between, each screen-off broadcast starts ProcessActivity, and screen-on and
 * unlock are ignored.
 */
package ej.easyjoy.easymirror.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ej.easyjoy.easymirror.ProcessActivity;

/**
 * Watches the screen while the app's listener setting is on, and opens ProcessActivity when the
 * screen turns off.
 */
public class ListenerService extends Service {

    private ScreenMonitor screenMonitor;

    @Override
    public void onCreate() {
        super.onCreate();
        // The monitor is built on this service's own context, so the receiver lives only as long
        // as the service does.
        screenMonitor = new ScreenMonitor(this);
        screenMonitor.register(new ScreenMonitor.ScreenListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                Log.i("NotifyService", "screen off");
                Intent intent = new Intent(ListenerService.this, ProcessActivity.class);
                // Starting an activity from a service context needs this flag, because there is no
                // calling task for the activity to join.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops screen-off from opening ProcessActivity once the service is
        // gone; AppStartTest checks that nothing opens after destroy.
        screenMonitor.unregister();
        super.onDestroy();
    }
}

/*
 * Waiting screen that stays up while the display is off and finishes itself once it turns on.
 * onCreate shows the waiting layout and registers a ScreenMonitor listener. Only onScreenOn acts,
 * screen-off is just logged, and onDestroy unregisters the monitor. Lifecycle steps are logged
 * under the NotifyService tag.
 */
package ej.easyjoy.easymirror;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.service.ScreenMonitor;

public class ProcessActivity extends BaseActivity {

    private ScreenMonitor screenMonitor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_activity_layout);
        Log.i("NotifyService", "ProcessActivity show");
        screenMonitor = new ScreenMonitor(this);
        screenMonitor.register(new ScreenMonitor.ScreenListener() {
            @Override
            public void onScreenOn() {
                Log.i("NotifyService", "ProcessActivity onScreenOn");
                // Finishing on screen-on means the activity lives only while the screen stays off.
                ProcessActivity.this.finish();
            }

            @Override
            public void onScreenOff() {
                Log.i("NotifyService", "ProcessActivity onScreenOff");
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, which also set screenMonitor, so it is
        // non-null here.
        screenMonitor.unregister();
        Log.i("NotifyService", "ProcessActivity hide");
    }
}

/*
 * Splash screen that shows a full-screen splash ad and then hands off to MirrorActivity. onCreate
 * sizes the ad area and the bottom logo strip, then loadAd starts SplashAd with adListener. The ad
 * callbacks decide when to leave: after a five-second countdown with a scheduled open, on
 * dismissal, on error, or on return from a clicked ad. CountdownHandler carries both the
 * per-second skip-label ticks and the delayed open on the main thread, so clearing it cancels
 * both. Every path ends in openMirror, which starts the mirror and finishes this activity.
 */
package ej.easyjoy.easymirror;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ej.easyjoy.callback.AdCallback;
import ej.easyjoy.ads.AdKeys;
import ej.easyjoy.ads.SplashAd;
import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.cn.R;

import java.lang.ref.WeakReference;

public class LogoActivity extends BaseActivity {

    private RelativeLayout logoAd;
    private LinearLayout skipLayout;
    private TextView skipText;
    private SplashAd adManager;
    /**
     * 800 ms by default, 5000 ms once a source-1 ad loads.
     */
    private int openDelayMillis = 800;
    /**
     * Set when the ad is clicked; onResume then opens the mirror, and onAdDismissed no longer
     * jumps for source 3.
     */
    private boolean adClicked = false;

    /**
     * Source passed to onAdLoaded, 0 until then; onAdShown and onAdDismissed branch on it.
     */
    private int adStatus;
    /**
     * Created during field initialization on the main thread, so its messages and posted runnables
     * run there.
     */
    private final CountdownHandler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before setContentView, because
        // requestFeature throws once content is added; the black navigation bar applies only above
        // API 21.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        logoAd = findViewById(R.id.logo_ad);
        skipLayout = findViewById(R.id.skip_layout);

        skipText = findViewById(R.id.skip);

        // Splits the screen height 4:1 between the ad area and the bottom logo strip, e.g. 1920 px
        // gives 1536 and 384.
        short height = MirrorUtils.getScreenHeight(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) logoAd.getLayoutParams();
        layoutParams.height = height * 4 / 5;
        logoAd.setLayoutParams(layoutParams);

        LinearLayout bottomLayout = findViewById(R.id.bottom_logo_area);
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.height = height / 5;
        bottomLayout.setLayoutParams(bottomLayoutParams);

        loadAd();
    }

    private void openMirror() {
        Intent intent = new Intent(LogoActivity.this, MirrorActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing after the start keeps the splash out of the back stack.
        finish();
    }


    /**
     * Consumes every key-down event without calling super, so keys such as Back get no default
     * handling while the splash runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }


    /**
     * Opens the mirror after openDelayMillis unless removeCallbacksAndMessages clears it first.
     */
    private void scheduleOpen() {
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMirror();
            }
        }, openDelayMillis);
    }

    /**
     * Clears any pending open and countdown first so only this open runs, then posts openMirror so
     * it runs on the handler's main thread whatever thread the callback came on.
     */
    private synchronized void jumpToMirror() {
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                openMirror();
            }
        });
    }

    @Override
    protected void onResume() {
        // Marks the app as foreground in the shared MirrorApplication flag; nothing in this
        // activity clears it.
        MirrorApplication.getInstance().setInForeground(true);
        super.onResume();
        // Returning from the clicked ad goes straight to the mirror.
        if (adClicked) {
            openMirror();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and any scheduled open so neither touches the finished activity.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        adListener = null;
        if (adManager != null) {
            adManager.destroy(this);
        }
    }

    // Counts the skip label down by one every second
    private static class CountdownHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding a destroyed activity alive.
         */
        private final WeakReference<LogoActivity> activityRef;

        private CountdownHandler(LogoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Each message, whatever its what, lowers skipText by one down to 0 and reposts itself a
         * second later, ticking until removeCallbacksAndMessages. For example, "5" reads "4" after
         * one second and stays "0" from the fifth. skipText must hold an integer, or parseInt
         * throws.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogoActivity activity = activityRef.get();
            if (activity != null) {
                int restSeconds = Integer.parseInt(activity.skipText.getText().toString());
                if (restSeconds > 0) {
                    activity.skipText.setText("" + (restSeconds - 1));
                }
                activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Gives SplashAd the ad container and skip layout plus position and app IDs from the two key
     * sets; results come back through adListener, which field initialization sets before onCreate.
     */
    private void loadAd() {
        adManager = new SplashAd();
        adManager.setViews(logoAd, skipLayout);
        adManager.setIds(AdKeys.AdKeysSetI.getPosId(this), AdKeys.AdKeysSetH.getPosId(this),
                AdKeys.AdKeysSetI.getAppId(this), AdKeys.AdKeysSetH.getAppId(this));
        adManager.load(this, adListener);
    }

    /**
     * Exits by source: source 1 through the five-second scheduled open, source 2 when dismissed,
     * source 3 when dismissed unless clicked, and any source on error.
     */
    private AdCallback adListener = new AdCallback() {

        @Override
        public void onAdLoaded(int adSource) {
            super.onAdLoaded(adSource);
            adStatus = adSource;
            // Source 1 starts the countdown at load time and schedules the open 5000 ms out,
            // matching the label's five ticks.
            if (adSource == 1) {
                openDelayMillis = 5000;
                skipText.setText("5");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                scheduleOpen();
            }
        }

        @Override
        public void onAdDismissed() {
            super.onAdDismissed();
            if (adStatus == 2) {
                jumpToMirror();
            }
            // A clicked source-3 ad leaves through onResume instead.
            if (adStatus == 3 && !adClicked) {
                jumpToMirror();
            }
        }

        @Override
        public void onAdError(String error) {
            super.onAdError(error);
            jumpToMirror();
        }

        @Override
        public void onAdShown() {
            super.onAdShown();
            if (adStatus == 1) {
                // UI changes are posted to the main thread. Source 1 only reveals the label, whose
                // countdown began in onAdLoaded, while source 2 starts its five-second countdown
                // here.
                countdownHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        skipText.setVisibility(View.VISIBLE);
                    }
                });
            } else if (adStatus == 2) {
                countdownHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        skipText.setText("5");
                        skipText.setVisibility(View.VISIBLE);
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            adClicked = true;
            // Cancels the countdown and scheduled open, so the mirror opens only when the user
            // returns, in onResume.
            countdownHandler.removeCallbacksAndMessages(null);
        }
    };

}

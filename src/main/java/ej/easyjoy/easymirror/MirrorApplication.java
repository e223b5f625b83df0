/*
 * Application subclass that publishes itself as a static singleton and keeps process-wide flags in
 * memory. onCreate initializes the Umeng SDK, loads four feature flags from MirrorUtils checks,
 * and starts ListenerService when the listener flag is set. Activities then read and change the
 * flags through the getters and setters, and LogoActivity sets the foreground flag.
 */
package ej.easyjoy.easymirror;

import android.app.Application;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;

import ej.easyjoy.easymirror.utils.ChannelConfig;
import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.service.ListenerService;

public class MirrorApplication extends Application {
    private static MirrorApplication instance;
    private boolean inForeground = false;
    private boolean listenerEnabled = false;
    private boolean notifyEnabled = false;
    private boolean shortcutEnabled = false;
    private boolean soundEnabled = true;

    private void setInstance(MirrorApplication app) {
        instance = app;
    }

    /**
     * Null until onCreate has run; it is set once per process.
     */
    public static MirrorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);

        UMConfigure.init(this, ChannelConfig.ChannelKeyHelper.getAppKey(this), "Umeng",UMConfigure.DEVICE_TYPE_PHONE,null);


        // The flags are read from MirrorUtils only at startup; the setters below change only these
        // fields.
        listenerEnabled = MirrorUtils.isFaceCheckOpen(this);
        notifyEnabled = MirrorUtils.isMirrorFaceCheckOpen(this);
        shortcutEnabled = MirrorUtils.isMirrorFaceAgeCheckOpen(this);
        soundEnabled = MirrorUtils.isMirrorWaterMarkOpen(this);

        if (listenerEnabled) {
            // startService can throw, for example IllegalStateException when Android refuses a
            // background start; the trace is printed and startup continues.
            try {
                startService(new Intent(this, ListenerService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public boolean isListenerEnabled() {
        return listenerEnabled;
    }

    public void setListenerEnabled(boolean listenerEnabled) {
        this.listenerEnabled = listenerEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public boolean isShortcutEnabled() {
        return shortcutEnabled;
    }

    public void setShortcutEnabled(boolean shortcutEnabled) {
        this.shortcutEnabled = shortcutEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

}

package ej.easyjoy.easymirror;

import android.app.Activity;

/**
 * Common base of the app's screens. Each screen sets up its own window before super.onCreate.
 */
public class BaseActivity extends Activity {
}

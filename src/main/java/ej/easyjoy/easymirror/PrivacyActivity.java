/*
 * Screen showing the privacy policy. It has a title bar whose exit icon finishes the activity, the
 * policy text read from the privacy_policy.txt asset, and a fixed contact block below it.
 */
package ej.easyjoy.easymirror;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.view.CommonTitleBar;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and status bar color are set before setContentView, since
        // requestFeature must come before content. The blue bar applies from API 21.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_blue));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        CommonTitleBar bar = findViewById(R.id.titlebar);
        bar.setLeftIcon(R.mipmap.exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setTitleThinAndBigWithColor(getResources().getString(R.string.privacy_policy));
        TextView privacyText = findViewById(R.id.policy_content);
        AssetManager am = getAssets();
        // Reads the asset into a buffer sized by available() and decodes it as UTF-8.
        // Try-with-resources closes the stream, and on IOException the view keeps its layout text.
        try (InputStream is = am.open("privacy_policy.txt")) {
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            privacyText.setText(new String(buffer, "utf8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView productInfo = findViewById(R.id.policy_content_bottom);
        productInfo.setText("Sample Software Inc.\ncontact@company.example\nRoom 100 Sample Building, \nNo.1 Example Road, \nSample District, Sample City, 000000\n");
    }
}

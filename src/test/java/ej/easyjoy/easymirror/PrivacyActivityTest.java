/*
 * Robolectric test of the privacy screen: the title, the policy text loaded from the
 * privacy_policy.txt asset, the contact lines, and the left button that closes the screen.
 */
package ej.easyjoy.easymirror;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import ej.easyjoy.easymirror.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsTitlePolicyAndContactAndExitFinishes() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        InputStream asset = privacy.getAssets().open("privacy_policy.txt");
        // The \A delimiter makes the whole stream a single token, so next returns the full file.
        String policy = new Scanner(asset, "UTF-8").useDelimiter("\\A").next();

        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.title_text)).getText().toString());
        assertEquals(policy, ((TextView) privacy.findViewById(R.id.policy_content)).getText().toString());
        // Only the beginning of the bottom text is checked, so anything after the contact lines
        // may change.
        assertTrue(((TextView) privacy.findViewById(R.id.policy_content_bottom)).getText().toString()
                .startsWith("Sample Software Inc.\ncontact@company.example\n"));

        // The title bar's left button finishes the activity.
        privacy.findViewById(R.id.title_left_btn).performClick();
        assertTrue(privacy.isFinishing());
    }
}

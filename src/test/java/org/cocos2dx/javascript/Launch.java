/*
 * Prints, rather than asserts, what a user sees at launch. MainActivity is taken through create,
 * start and resume, and three seconds of posted main-looper work run. The two first-screen texts,
 * the latest dialog's title and content, and the label of each visible dialog button then go to
 * standard output.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.klapk.wdds.huawei.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs MainActivity as the host does and prints the first screen and the dialog that shows.
 * Run with `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds covers the delayed privacy check. Without it there may be no dialog yet,
        // and reading its views would throw.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println(((TextView) activity.findViewById(R.id.text_zzqr)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.text_rzdjh)).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) dialog.findViewById(R.id.tv_title)).getText());
        System.out.println(((TextView) dialog.findViewById(R.id.tv_content)).getText());
        // Hidden buttons are skipped, so the output lists either agree and disagree or confirm
        // alone, whichever the dialog offers.
        for (int id : new int[] {R.id.btn_agree, R.id.btn_disagree, R.id.btn_Confirm}) {
            TextView button = dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("[" + button.getText() + "]");
            }
        }
    }
}

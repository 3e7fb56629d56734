/*
 * Checks the static lookups of UserSingleton and its single privacy dialog. The company code of a
 * parsed User picks a studio name and e-mail, with empty strings for a code that is not listed.
 * showPrivacy keeps one dialog until closePrivacy, which each test's teardown also calls so that
 * no dialog carries into the next test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.klapk.wdds.huawei.R;

import org.cocos2dx.javascript.config.User;
import org.cocos2dx.javascript.config.UserSingleton;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSingletonTest {
    @After
    public void closePrivacy() {
        UserSingleton.closePrivacy();
    }

    @Test
    public void companyNameAndEMailForListedAndUnlistedCodes() {
        // Gson fills only companyName and leaves the other fields null. "kg" is listed; "none" is
        // not listed and gives empty strings rather than null.
        UserSingleton.setUser(new Gson().fromJson("{\"companyName\":\"kg\"}", User.class));
        assertEquals("示范工作室二", UserSingleton.getCompanyName());
        assertEquals("studio2@mail.example", UserSingleton.getEMail());
        UserSingleton.setUser(new Gson().fromJson("{\"companyName\":\"none\"}", User.class));
        assertEquals("", UserSingleton.getCompanyName());
        assertEquals("", UserSingleton.getEMail());
    }

    @Test
    public void privacyTypeOneShowsOnlyConfirmAndOneDialogAtATime() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Type 1 is the confirm-only form, while type 0 offers agree and disagree.
        UserSingleton.showPrivacy(activity, 1);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, first.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_disagree).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_Confirm).getVisibility());

        // A second call while a dialog is open builds nothing new, even with a different type.
        UserSingleton.showPrivacy(activity, 0);
        assertSame(first, ShadowDialog.getLatestDialog());

        UserSingleton.closePrivacy();
        assertFalse(first.isShowing());
        // After closePrivacy, a fresh dialog is built and shown.
        UserSingleton.showPrivacy(activity, 0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

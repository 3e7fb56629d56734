/*
 * Drives MainActivity under Robolectric through its launch flow: privacy consent, SDK init, silent
 * or interactive sign-in, player lookup, the update check and the hand-off to AppActivity. Each
 * test sets static failure codes or offers on the Huawei client classes before starting. Consent
 * is seeded through the "AGREE" flag in the "file" preferences, and time advances on the paused
 * main looper. Outcomes are read from started intents, the latest dialog and isFinishing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.klapk.wdds.huawei.R;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.config.UserSingleton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * BuoyClient never resets showing itself. The other fields clear after one use, but a value
     * set for a call that never happens would stay; noNetworkStartsGameWithoutInit, for example,
     * sets an init code that init never consumes.
     */
    @Before
    public void resetStandIns() {
        JosAppsClient.nextFailureCode = 0;
        AccountAuthService.nextFailureCode = 0;
        PlayersClient.nextFailureCode = 0;
        AppUpdateClient.nextOffer = null;
        BuoyClient.showing = false;
    }

    /**
     * UserSingleton holds its dialog statically, so a dialog left open would make the next test's
     * showPrivacy build nothing new.
     */
    @After
    public void closePrivacy() {
        UserSingleton.closePrivacy();
    }

    /** Starts MainActivity as the host does, agreed before or not, and runs it past the 3 s privacy check. */
    private void start(boolean agreed) {
        // The flag is written before the activity is built, so it is already in place when
        // MainActivity looks it up.
        RuntimeEnvironment.getApplication().getSharedPreferences("file", Context.MODE_PRIVATE)
                .edit().putBoolean("AGREE", agreed).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Three seconds lets the delayed privacy check and whatever it posts run. Calling start
        // again builds a fresh activity, and later assertions read that one.
        idle(3);
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private void assertGameStarted() {
        // One more second lets any delayed hand-off run first; then AppActivity must have been
        // launched and MainActivity must be finishing.
        idle(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The opposite outcome: after a second there is no started activity and no alert dialog, and
     * the activity stays open, so the flow stopped.
     */
    private void assertNothingMore() {
        idle(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static void clickPositiveButton() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click handling is posted, so idling runs it before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private void assertSignInStarted() {
        // Expects the interactive sign-in to have been started with SIGN_IN_INTENT. The next call
        // pops the same start from the plain started-activity queue, which keeps its own entry, so
        // assertNothingMore does not find it later.
        assertEquals(activity.SIGN_IN_INTENT, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstScreenShowsCopyrightHolderAndRegistrationNumber() {
        start(true);
        assertEquals("著作权人：示范工作室一", ((TextView) activity.findViewById(R.id.text_zzqr)).getText().toString());
        assertEquals("登记号：2026SR0000001", ((TextView) activity.findViewById(R.id.text_rzdjh)).getText().toString());
    }

    /**
     * A launcher intent that is not at its task root must finish during onCreate alone.
     */
    @Test
    public void secondLauncherStartOutsideTaskRootFinishes() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launcher);
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void notAgreedShowsPrivacyDialogWithAgreeAndDisagree() {
        start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // The content must name the studio and the game, and must contain neither 游戏主体 nor 游戏名称1.
        assertTrue(text.contains("示范工作室一") && text.contains("《示范游戏》"));
        assertFalse(text.contains("游戏主体") || text.contains("游戏名称1"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_disagree).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_Confirm).getVisibility());
        // Without consent, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreedBeforeStartsSdkWithoutDialogThroughToGame() {
        start(true);
        // Stored consent skips the dialog, and by default init, silent sign-in and player lookup
        // all succeed.
        assertNull(ShadowDialog.getLatestDialog());
        assertGameStarted();
    }

    @Test
    public void agreeSavesChoiceAndStartsGameAfterSignInAndPlayerLookup() {
        start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and saves AGREE=true in the same preferences that start
        // seeds.
        assertTrue(activity.getSharedPreferences("file", Context.MODE_PRIVATE).getBoolean("AGREE", false));
        idle(1);
        assertGameStarted();
    }

    @Test
    public void noNetworkStartsGameWithoutInit() {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Code 1 would stop the flow (see unhandledInitFailureLeavesScreen). Reaching the game
        // therefore shows that init is not called while no network is active.
        JosAppsClient.nextFailureCode = 1;
        start(true);
        assertGameStarted();
    }

    @Test
    public void initFailureCodes() {
        // Three codes, three outcomes: 7401 shows "温馨提示", 7002 shows "网络异常" and confirming it
        // finishes the activity, and 907135003 carries on to the game.
        JosAppsClient.nextFailureCode = 7401;
        start(true);
        assertEquals("温馨提示", latestDialogTitle());

        JosAppsClient.nextFailureCode = 7002;
        start(true);
        assertEquals("网络异常", latestDialogTitle());
        clickPositiveButton();
        assertTrue(activity.isFinishing());

        JosAppsClient.nextFailureCode = 907135003;
        start(true);
        assertGameStarted();
    }

    @Test
    public void unhandledInitFailureLeavesScreen() {
        // An init failure code with no case of its own stops silently: no dialog, no game, no
        // finish.
        JosAppsClient.nextFailureCode = 1;
        start(true);
        assertNothingMore();
    }

    @Test
    public void signInResults() {
        // Code 2001 fails silent sign-in, so the interactive sign-in starts. A missing intent, an
        // empty extra and text that is not JSON are all dropped without a dialog.
        AccountAuthService.nextFailureCode = 2001;
        start(true);
        assertSignInStarted();
        activity.onActivityResult(activity.SIGN_IN_INTENT, 0, null);
        activity.onActivityResult(activity.SIGN_IN_INTENT, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", ""));
        activity.onActivityResult(activity.SIGN_IN_INTENT, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "not json"));
        assertNothingMore();

        // A nonzero statusCode shows the "登录提醒" reminder, and confirming it still leads to the
        // game.
        activity.onActivityResult(activity.SIGN_IN_INTENT, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":1}"));
        assertEquals("登录提醒", latestDialogTitle());
        clickPositiveButton();
        assertGameStarted();
    }

    @Test
    public void signInSuccessResultLooksUpPlayerAndStartsGame() {
        AccountAuthService.nextFailureCode = 2001;
        start(true);
        assertSignInStarted();
        // A statusCode of 0 counts as success and continues to player lookup without any dialog.
        activity.onActivityResult(activity.SIGN_IN_INTENT, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":0}"));
        assertGameStarted();
    }

    @Test
    public void playerLookupFailureCodes() {
        // A lookup failure of 7400 still reaches the game, while 1 stops the flow like an
        // unhandled init code.
        PlayersClient.nextFailureCode = 7400;
        start(true);
        assertGameStarted();

        PlayersClient.nextFailureCode = 1;
        start(true);
        assertNothingMore();
    }

    @Test
    public void offeredUpdateShowsUpdateDialog() {
        // Any offer from the update check must leave an alert dialog showing.
        AppUpdateClient.nextOffer = new ApkUpgradeInfo();
        start(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void floatingButtonFollowsInitAndForeground() {
        // Before consent, pause and resume never show the floating button. Once init succeeds it
        // shows, pause hides it and resume shows it again.
        start(false);
        controller.pause().resume();
        assertFalse(BuoyClient.showing);

        start(true);
        assertTrue(BuoyClient.showing);
        controller.pause();
        assertFalse(BuoyClient.showing);
        controller.resume();
        assertTrue(BuoyClient.showing);
    }

    @Test
    public void backIsIgnored() {
        start(false);
        // With the privacy dialog up, calling onBackPressed directly leaves the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}

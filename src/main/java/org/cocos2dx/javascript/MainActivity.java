package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.klapk.wdds.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.config.User;
import org.cocos2dx.javascript.config.UserSingleton;
import org.json.JSONException;

public class MainActivity extends Activity {

    public FrameLayout mainFrameLayout;
    public static String TAG = UserSingleton.TAG;
    /**
     * Set true only in the init success listener. It guards showFloatWindowNewWay, so onResume
     * calls made before init finishes leave the floating button alone.
     */
    private boolean hasInit = false;
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * recognise the interactive sign-in result.
     */
    int SIGN_IN_INTENT = 999;
    //定义华为登录所需要的授权码
    String authorizationCode;
    /**
     * Created in huawei_SDK_init before client.init is called. checkUpdate is only reached from
     * the init success listener, so it never runs before this field is assigned.
     */
    private UpdateCallback callback;
    /**
     * Copy of the singleton's user, taken in onCreate right after setUser; initMainView reads it.
     */
    User user;
    //自定义获取"ad_config.json"方法
    private String getAssJsonData(String fileName) {
        // Lines are concatenated without their separators, so the result is the file's text with
        // the line breaks removed.
        String jsonStr = "";
        //利用AssetManager从本地获取配置文件的信息
        AssetManager assetManager = getAssets();
        // The name gets ".json" appended, so "ad_config" opens "ad_config.json". The reader is
        // closed by try-with-resources, and an IOException (such as a missing asset) is rethrown
        // unchecked, which aborts onCreate.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName+".json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                jsonStr += line;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return jsonStr;
    }



    /**
     * 调起华为联运隐藏悬浮按钮
     */
    private void hideFloatWindowNewWay() {
        // Not guarded by hasInit, so onPause calls it even before init has succeeded.
        Games.getBuoyClient(this).hideFloatWindow();
    }

    /**
     * 调起华为联运显示悬浮按钮
     */
    private void showFloatWindowNewWay() {
        if (hasInit) {
            Games.getBuoyClient(this).showFloatWindow();
        }
    }
    //登陆失败点击重新登陆
    private void showLogin(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("登录提醒");
        alertDialog.setMessage("华为账号登录失败 , 请重新登录");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "关闭应用", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process rather than just finishing this activity.
                System.exit(0);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "登录账号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retries from the start of signIn, so a silent sign-in is tried again before any
                // interactive one.
                signIn();
            }
        });
        // Non-cancelable, so one of the two buttons must be pressed; the back key is also
        // swallowed by onBackPressed.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    private void showYinSi(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("温馨提示");
        // Shown when init fails with status 7401. Its only button exits the process, so consent is
        // asked again on the next launch.
        alertDialog.setMessage("由于您未同意华为联运游戏服务声明, 无法继续进行游戏, 需要重新游戏后点击同意服务声明");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    public void PrivacyCheck()
    {
        // The "file" preferences and "AGREE" key must match what onClickAgree writes. The default
        // false means a first launch always takes the privacy branch.
        SharedPreferences preferences = getSharedPreferences("file", MODE_PRIVATE);
        //注意不要传错了参数
        Boolean agree = preferences.getBoolean("AGREE", false);
        if (agree) {
            UserSingleton.isFirstToGame=false;
            huawei_SDK_init();

        } else {
            UserSingleton.isFirstToGame=true;
            // On this branch no SDK init starts; it starts only once onClickAgree stores the flag
            // and schedules huawei_SDK_init.
            UserSingleton.showPrivacy(this, 0);

        }
    }
    //网络异常提示
    public void Show_NetworkWindow(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle("网络异常");
        alertDialog.setMessage("当前网络环境异常，无法正常登录，请检查网络");
        // The exit button finishes only this activity, unlike the System.exit calls in the other
        // dialogs.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {finish();}
        });
        alertDialog.show();
    }


    /**
     * 检查游戏是否有更新
     */
    public void checkUpdate() {
        // The outcome arrives asynchronously in callback.onUpdateInfo, which may show an update
        // dialog or end the process.
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, callback);
    }

    /**
     * 获取玩家信息，成功后进入游戏
     */
    public void getGamePlayer() {
        Log.d(TAG, "getGamePlayer");
        // The call is asynchronous; exactly one of the two listeners below decides what happens
        // next.
        Task<Player> playerTask = Games.getPlayersClient(this).getGamePlayer();

        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.d(TAG, "getGamePlayer onSuccess");

                player.getDisplayName();  //用户应用内昵称

                player.getUnionId(); //联合id
                player.getOpenId(); //openid

                // Entering the game happens only here and on the offline path in huawei_SDK_init.
                toCocos2d();
            }
        });
        playerTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "getGamePlayer onFailure");
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String result = "rtnCode:" + apiException.getStatusCode();
                    Log.d(TAG, "getGamePlayer " + result);
                    // Codes 7400 and 7018 restart the full init, which signs in again. Any other
                    // code, or a non-ApiException failure, is only logged and leaves the user on
                    // this screen.
                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        huawei_SDK_init();
                    }

                }
            }
        });
    }

    //获取授权码
    /**
     * 使用AccountAuthParams的构造器新建带authorizationCode的登录参数
     */

    public AccountAuthParams getHuaweiIdParams() {
        // Built fresh on every call. setAuthorizationCode makes the sign-in result carry an
        // authorization code, which onActivityResult reads. Both silent and interactive sign-in
        // use these params.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
        return authParams;
    }

    //SDK初始化
    public void huawei_SDK_init() {
        // A return value of 0 takes the offline path: no init, no update check and no sign-in,
        // only the delayed switch to AppActivity.
        if (NetWorkUtils.getAPNType(this)==0){
            Log.d(TAG, "无网络,直接进入游戏");
            toCocos2d();
        }else{
            callback = new UpdateCallback(this);//检查更新回调
            Log.d(TAG, "huawei sdk init");
            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            JosAppsClient client = JosApps.getJosAppsClient(this);
            ResourceLoaderUtil.setmContext(this);

            // The anti-addiction onExit ends the whole process instead of returning to this
            // screen.
            final Task<Void> initTask = client.init(new AppParams(authParams, new AntiAddictionCallback() {
                // 防沉迷回调
                @Override
                public void onExit() {
                    System.exit(0);
                }
            }));
            initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) { //  初始化成功
                    Log.d(TAG, "init success");
                    // Order matters: hasInit must be set before showFloatWindowNewWay or the
                    // button stays hidden, and signIn comes last so sign-in begins only after
                    // init.
                    checkUpdate();
                    hasInit = true;
                    showFloatWindowNewWay();
                    signIn(); // 用户登录
                }
            });
            initTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) { //  初始化失败
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e; //  从错误对象中解析出错误码
                        final int statusCode = apiException.getStatusCode(); //  业务错误码, 可以根据不同的错误码来推断错误原因
                        // 7401 shows the consent dialog, 7002 shows the network dialog, and
                        // 907135003 retries init. Any other status, or a non-ApiException failure,
                        // does nothing, so the screen stays as it is.
                        if (statusCode == 7401) {
                            // 用户拒绝了协议
                            Log.i(TAG, "has reject the protocol");
                            showYinSi();

                        } else if(statusCode == 7002){
                            Log.i(TAG, "Network error");
                            Show_NetworkWindow();
                        }else if (statusCode == 907135003){
                            Log.d(TAG, "init statusCode=" + statusCode);
                            // Each retry recurses with no limit or back-off. It repeats the
                            // network check and replaces callback with a new UpdateCallback.
                            huawei_SDK_init();
                        }
                    }
                }
            });
        }
    }


    /**
     * 显示著作权人和登记号
     */
    public void initMainView(){
        ((TextView)findViewById(R.id.text_zzqr)).setText("著作权人："+user.getZzqr());
        ((TextView)findViewById(R.id.text_rzdjh)).setText("登记号："+user.getRzdjh());

    }
    /**
     * Storing AGREE true makes later launches' PrivacyCheck go straight to init. Init itself is
     * scheduled 1000 ms after the tap.
     */
    public void onClickAgree(View view) {
        Log.d(TAG, "同意");
        UserSingleton.closePrivacy();
        getSharedPreferences("file", MODE_PRIVATE)
                .edit().putBoolean("AGREE", true).apply();
        //开启广告用户信息
        HiAd.getInstance(this).enableUserInfo(true);
        // new Handler() binds to the looper of the calling thread, so init runs on the UI thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                huawei_SDK_init();
            }
        }, 1000);


    }

    public void onClickDisagree(View view) {
        Log.d(TAG, "放弃");
        System.exit(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "MainActivity");
        super.onCreate(savedInstanceState);
        //防止从桌面重新启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher start (MAIN action with LAUNCHER category) into a task that already
            // has other activities is closed. Other intents still create this screen.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.main);
        // The parsed config must be stored before UserSingleton.init and initMainView run, because
        // both come later and read the user.
        String jsonAseet = getAssJsonData("ad_config");
        Gson gson = new Gson();
        UserSingleton.setUser(gson.fromJson(jsonAseet, User.class));
        user=UserSingleton.getUser();
        UserSingleton.init(this);
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        // Needs the layout from setContentView and the user field to be set, or findViewById or
        // getZzqr fails.
        initMainView();
        //延迟进行隐私检查
        new Handler().postDelayed(new Runnable(){
            public void run() {
                PrivacyCheck();
            }
        }, 3000);
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the button is hidden while the activity is in the background.
        hideFloatWindowNewWay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatWindowNewWay();
    }
    //用户登录，静默登录失败时改为显示登录
    public void signIn() {
        Log.d(TAG, "signIn");
        // A new auth service is created per call. Success goes straight to getGamePlayer without
        // reading an authorization code.
        Task<AuthAccount> task = AccountAuthManager.getService(this, getHuaweiIdParams()).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.d(TAG, "Authentication succeeded");
                Log.d(TAG, "display:" + authAccount.getDisplayName());
                getGamePlayer();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 若是静默登录失败需要进行显示登录
                if (e instanceof ApiException) {
                    //status code及status code对应的信息可以在错误码中进行参考
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "signIn failed:" + apiException.getStatusCode());
                    Log.d(TAG, "start getSignInIntent");
                    // Any ApiException from the silent attempt opens the interactive sign-in. The
                    // result returns to onActivityResult under SIGN_IN_INTENT.
                    Intent intent = AccountAuthManager.getService(MainActivity.this, getHuaweiIdParams()).getSignInIntent();
                    startActivityForResult(intent, SIGN_IN_INTENT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SIGN_IN_INTENT == requestCode) {
            // A null intent or an empty result just returns, leaving the user on this screen with
            // no dialog and no retry.
            if (null == data) {
                Log.d(TAG, "signIn intent is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.d(TAG, "SignIn result is empty");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // Status code 0 counts as success. Any other status shows the retry dialog, and a
                // JSON parse error is only logged.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.d(TAG, "Sign in success");
                    // Stored only in this activity's field, which the shown code never reads.
                    authorizationCode = signInResult.getAccount().getAuthorizationCode();
                    getGamePlayer();
                } else {
                    Log.d(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
                    showLogin();
                }
            } catch (JSONException e) {
                Log.d(TAG, "Failed to convert json from signInResult.");
            }
        } else {
            Log.d(TAG, "unknown requestCode in onActivityResult");
        }
    }

    public void toCocos2d() {
        //延迟跳转到Cocos2d
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 1000 ms the game activity is started and this one finished, so the back
                // key cannot return here. Each call to toCocos2d schedules its own start.
                Intent intent = new Intent(MainActivity.this, AppActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        }, 1000);
    }


    //华为用户自定义UpdateCallback，其中实现了CheckUpdateCallBack定义的四个方法
    /**
     * 自定义发现APK有更新时的回调处理类，是CheckUpdateCallBack的实现类
     *
     */
    private static class UpdateCallback implements CheckUpdateCallBack {
        /**
         * A weak reference, so a pending update check does not keep the activity alive. get() may
         * then return null, which onUpdateInfo checks.
         */
        private WeakReference<Context> contextRef;

        public UpdateCallback(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        /**
         * 检查更新结果回调函数，若检测到更新，会弹出更新对话框
         *
         * @param intent 检查更新的结果信息
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // -99 is the fallback when an extra is absent, so a missing status or failcause
                // logs as -99.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // An update dialog is shown only when the intent carries an ApkUpgradeInfo and the
                // context is still reachable.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = contextRef.get();
                    if (context != null) {
                        Log.i(TAG, "showUpdateDialog");
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                // compulsoryUpdateCancel true ends the process, so skipping a forced update stops
                // the app.
                if (isExit) {
                    System.exit(0);
                }

            }
        }


        /**
         * This and the two store-error callbacks are empty, so those outcomes are ignored and the
         * launch flow continues.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {

        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }
}

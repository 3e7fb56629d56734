/*
 * Holds process-wide static state: the current User, a privacy text loaded from assets, and one
 * privacy dialog. init reads privacy.txt from the assets and replaces two placeholder tokens, one
 * with the display name mapped from the user's company code and one with the app name. Because of
 * that, setUser must run before init, since getCompanyName reads the static user. showPrivacy
 * shows that text in a full-screen dialog that cannot be cancelled, and closePrivacy dismisses it
 * and clears the field so it can be shown again.
 */
package org.cocos2dx.javascript.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.klapk.wdds.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UserSingleton {
    private UserSingleton() {
    }
    private static UserSingleton instance;
    private static User user;
    public static Boolean isFirstToGame=true;


    /**
     * Maps the user's short company code to a display name, so "kg" yields the second studio name;
     * any code outside the seven cases returns an empty string.
     */
    public static String getCompanyName() {
       switch(user.getCompanyName())
       {
           case "ky":
               return "示范工作室一";
           case "kg":
               return "示范工作室二";
           case "dw":
               return "示范工作室三";
           case "kbk":
               return "示范工作室四";
           case "sh":
               return "示范工作室五";
           case "klwx":
               return "示范工作室六";
           case "lyp":
               return "示范工作室七";
           default:
               break;
       }
       return "";
    }
    /**
     * Uses the same code mapping as getCompanyName but returns a contact mail string, with "" for
     * unmatched codes.
     */
    public static String getEMail() {
        switch(user.getCompanyName())
        {
            case "ky":
                return "studio1@mail.example";
            case "kg":
                return "studio2@mail.example";
            case "dw":
                return "studio3@mail.example";
            case "kbk":
                return "studio4@mail.example";
            case "sh":
                return "studio5@mail.example";
            case "klwx":
                return "studio6@mail.example";
            case "lyp":
                return "studio7@mail.example";
            default:
                break;
        }
        return "";
    }

    /**
     * Synchronized so concurrent first calls create a single instance; all state lives in static
     * fields, not in the instance.
     */
    public static synchronized UserSingleton getInstance() {
        if (instance == null) {
            instance = new UserSingleton();
        }
        return instance;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        UserSingleton.user = user;
    }
    static public String TAG = "cocos日志";
    static  public String PrivacyText;

    private static Dialog dialog = null;

    static public void init(Activity activity) {
        PrivacyText = initAssets(activity, "privacy.txt");
        // replaceAll takes the search text as a regex and treats $ and \ in the replacement
        // specially, so these literal placeholders match as plain text.
        PrivacyText=PrivacyText.replaceAll("游戏主体",UserSingleton.getCompanyName());
        PrivacyText=PrivacyText.replaceAll("游戏名称1", activity.getResources().getString(R.string.app_name));
    }

    /**
     * Returns the whole asset as text, or null if opening it throws IOException;
     * try-with-resources closes the stream either way.
     */
    public static String initAssets(Activity activity,String asset) {
        String returnTxt=null;
        try (InputStream inputStream = activity.getAssets().open(asset)) {
            returnTxt= getString(inputStream);
        } catch (IOException e) {
            Log.d(TAG,"try catch");
            Log.d(TAG,"err" + e);

            e.printStackTrace();
        }
        return returnTxt;
    }

    /**
     * Reads line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n"; an
     * IOException mid-read returns whatever was read so far.
     */
    public static String getString(InputStream inputStream) {

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // type 0 shows agree/disagree buttons, type 1 shows only the confirm button
    public static void showPrivacy(final Activity activity, int type){
        // Only one dialog exists at a time; further calls do nothing until closePrivacy resets the
        // field.
        if(dialog != null) return;

        final View view = LayoutInflater.from(activity).inflate(R.layout.yinsi, null);

        final TextView title= view.findViewById(R.id.tv_title);
        title.setText( "隐私政策");
        title.setTextColor(Color.WHITE);

        final TextView text= view.findViewById(R.id.tv_content);
        text.setText(PrivacyText);
        text.setTextColor(Color.WHITE);
        dialog = new AlertDialog.Builder(activity).setView(view).show();


        // Sizes the dialog window to the full display in pixels, and the transparent background
        // below lets the inflated layout fill the screen.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;

        // Back presses and outside taps do not dismiss the dialog, so closing goes through
        // closePrivacy.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Any other type value leaves the three buttons at whatever visibility the layout defines.
        if(type == 0){
            view.findViewById(R.id.btn_agree).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_disagree).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_Confirm).setVisibility(View.GONE);
        }else if(type == 1){
            view.findViewById(R.id.btn_agree).setVisibility(View.GONE);
            view.findViewById(R.id.btn_disagree).setVisibility(View.GONE);
            view.findViewById(R.id.btn_Confirm).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulling the field after dismiss lets a later showPrivacy call open a fresh dialog.
     */
    public static void closePrivacy(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}

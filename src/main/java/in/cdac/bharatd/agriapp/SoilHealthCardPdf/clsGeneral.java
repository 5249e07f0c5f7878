/*
 * Bundles UI and device helpers: a one-button alert, a shared loading spinner dialog, connectivity
 * checks, a persisted device id, title casing and dp-to-pixel conversion. The spinner lives in the
 * static myDialog, so InitLoadPopup must run before ShowLoadPopup, HideLoadPopup or distriyPopup,
 * and every instance drives that same dialog. getUniqueId and the three preference methods all use
 * one private preferences file named SignOutFuelng.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.cdac.bharatd.agriapp.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class clsGeneral {

    /**
     * clsWebService returns this message in place of a response body when isInternetAvailable
     * reports false.
     */
    public static String NOINTERNET = "Communication Failure!! Please try again..";
    public AlertDialog alertDialog;
    public AlertDialog.Builder builder;
    /**
     * Because the dialog is static, a second InitLoadPopup call replaces it for every instance.
     */
    public static Dialog myDialog;
    Object returnValue;
    Boolean running = false;

    Handler h;
    private Runnable runnable;
    private Context mContext;





    /**
     * Builds and shows a new dialog on each call. The window background is made transparent so
     * only the layout's own drawing shows, and either the OK button or a back press dismisses it,
     * since the dialog is cancelable.
     */
    public  static  void ShowAlert(Context mContext, String strAlertMessage) {

        final Dialog dialog;
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.alert_dialog_box_one_button);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
        textMessage.setText(strAlertMessage);
        Button ok_button = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();

        return;
    }



    /**
     * Exceptions are swallowed, so a call before InitLoadPopup, while myDialog is still null, does
     * nothing. hide keeps the dialog so ShowLoadPopup can show it again, whereas distriyPopup
     * dismisses it.
     */
    public void HideLoadPopup() {
        try {
            myDialog.hide();
        } catch (Exception e) {
        }

    }

    public void ShowLoadPopup() {
        try {
            myDialog.show();
        } catch (Exception e) {
        }

    }
    public void distriyPopup() {
        try {
            myDialog.dismiss();
        } catch (Exception e) {
        }

    }


    /**
     * Creates the spinner dialog without showing it, and starts the frame animation held as the
     * spinner image's background.
     */
    public void InitLoadPopup(Context mContext, ViewGroup container) {
        myDialog = new Dialog(mContext, R.style.ThemeDialogCustom);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setCancelable(true);
        myDialog.setContentView(R.layout.loaddialog);
        ImageView _spinnerImageView = (ImageView) myDialog.findViewById(R.id.spinnerImageView);


        AnimationDrawable frameAnimation = (AnimationDrawable) _spinnerImageView.getBackground();

        frameAnimation.start();
    }

    /*Internet Connection*/
    public Boolean CheckInternet(Context mContext) {
        // Looks only at the device's network state, not at whether any server can be reached. A
        // network that is still connecting already counts as connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // throws when there is no active network, which reports false
            if (cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Makes a blocking HTTP request to this address, or to the host named by the agriapp.server
     * property, with a 30 s connect timeout, so it has to run off the UI thread. It returns false
     * only when the URL or the connection fails; a 200 returns true, and any other response code
     * also reaches the final return true.
     */
    public Boolean isInternetAvailable() {
        try {
            URL url = new URL(IConstants.server("http://www.google.com"));
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "Android Application:" + "8");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(1000 * 30);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                return true;
            }
        } catch (MalformedURLException e1) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Prefers the id stored under Myuniqueid, then the telephony device id, then the current time
     * in milliseconds. The result is saved on every call, so later calls return the same value
     * until clearSharedPreferencesValue empties the file. A SecurityException from getDeviceId is
     * not caught here.
     */
    public String getUniqueId(Context mContext) {
        String uniqueID = getSharedPreferencesValue(mContext, "Myuniqueid");
        if (uniqueID.length() == 0) {
            TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            uniqueID = tManager.getDeviceId();
        }
        if (uniqueID == null || uniqueID.length() == 0) {
            uniqueID = Long.toString(System.currentTimeMillis());
        }
        setSharedPreferencesValue(mContext, "Myuniqueid", uniqueID);

        return uniqueID;
    }

    public void setSharedPreferencesValue(Context mContext, String strKey, String strValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("SignOutFuelng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(strKey, strValue);
        // commit writes the change synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public String getSharedPreferencesValue(Context mContext, String strKey) {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences("SignOutFuelng", Context.MODE_PRIVATE);
            // A missing key comes back as the empty string, which getUniqueId treats as "no id
            // stored yet".
            return preferences.getString(strKey, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void clearSharedPreferencesValue(Context mContext) {
        // Removes every key in the file, including Myuniqueid, so the next getUniqueId call picks
        // a fresh id.
        SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences("SignOutFuelng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }




    /**
     * Title-cases the first character after any whitespace and lower-cases the rest, keeping the
     * spacing: "hELLO  wORLD" becomes "Hello  World". A null input returns null.
     */
    public String toTitelCase(Context mContext, String input) {
        if (input == null) return null;
        StringBuilder titleCase = new StringBuilder(input);
        boolean nextTitleCase = true;
        for (int i = 0; i < titleCase.length(); i++) {
            char c = titleCase.charAt(i);

            if (Character.isWhitespace(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            } else {
                c = Character.toLowerCase(c);
            }
            titleCase.setCharAt(i, c);
        }
        return titleCase.toString();
    }








    public int dpToPx(int dp,Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the physical horizontal dpi over the 160 dpi baseline and rounds to the
        // nearest pixel: with xdpi 320, 10 dp gives 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


}

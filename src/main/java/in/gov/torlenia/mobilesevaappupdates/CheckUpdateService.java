/*
 * Checks a remote server for a newer version of the calling app and shows a notification when one
 * is found. onStartCommand copies the package name, version name, version code and icon id from
 * the starting intent into fields, then runs a CheckUpdate task if a network is connected, or
 * stops at once if not. The task posts those values on a worker thread and passes the response to
 * onPostExecute on the main thread, which either notifies with a link built from the response or
 * stops the service.
 */
package in.gov.torlenia.mobilesevaappupdates;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import in.gov.torlenia.sslclasses.DownloadFromUrl;
import in.gov.torlenia.sslclasses.URLWithParams;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Note:
 * To be able to use CheckUpdateService, please ensure that you have added
 * android.permission.ACCESS_NETWORK_STATE and
 * android.permission.INTERNET
 * permissions into AndroidManifest.xml
 */
public class CheckUpdateService extends Service {
    /**
     * Written by onStartCommand and read later by the background task, so they must be set before
     * execute is called.
     */
    private String packageName,versionName;
    private int versionCode,iconID;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        packageName = intent.getStringExtra("packageName");
        versionName = intent.getStringExtra("versionName");
        // A missing versionCode extra defaults to 1 and a missing icon to 0.
        versionCode = intent.getIntExtra("versionCode",1);
        iconID = intent.getIntExtra("notificationIcon", 0);
        if(hasConnection()){
            // URL parameters and start checking for an update if there is internet...
            CheckUpdateService.CheckUpdate updatecheck=new CheckUpdateService.CheckUpdate();
            updatecheck.execute(IConstants.server("https://apps.torlenia.gov.in/appupdate/appversionupdate"));

        }
        else{
            stopSelf();
        }
        // START_NOT_STICKY means the system will not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }



    /**
     * Tries Wi-Fi, then mobile, then whatever network is active, returning true on the first one
     * that is connected and false when none is.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        NetworkInfo mobileNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }


    private class CheckUpdate extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            // Sends packagename, appversion and versionCode; the int code becomes text by
            // concatenation, so 12 goes out as "12".
            ArrayList nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("packagename",packageName));
            nameValuePairs.add(new BasicNameValuePair("appversion", versionName));
            nameValuePairs.add(new BasicNameValuePair("versionCode",""+versionCode));

            try {
                // Turns off HTTP keep-alive for the whole process, so each request opens a fresh
                // connection.
                System.setProperty("http.keepAlive", "false");
                URLWithParams urlWithParams = new URLWithParams(nameValuePairs);
                urlWithParams.setUrl(urls[0]);
                try {

                    String response = new DownloadFromUrl().downloadFromUrl(urlWithParams);

                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after any exception in setup or download, so onPostExecute then sees null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result!=null){
                // A response containing appid= is taken as an available update and used unchanged
                // as the query string of the link.
                if(result.contains("appid=")){
                    // Create notification
                    System.out.println("Update available");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://apps.torlenia.gov.in/descp.do?"+result));
                    // Request code 0 with FLAG_UPDATE_CURRENT keeps and updates a matching
                    // existing pending intent rather than creating another.
                    PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Show notification
                    NotificationManager mNotificationManager =
                            (NotificationManager)
                                    getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                            .setSmallIcon(iconID)
                            .setContentTitle("Update Available")
                            .setContentText("Tap to download the update")
                            .setContentIntent(pIntent);
                    // Auto-cancel removes the notification once the user taps it.
                    mBuilder.setAutoCancel(true);
                    // A fixed id makes a later update notice replace the earlier one instead of
                    // adding another.
                    int mNotificationId = 341474;
                    mNotificationManager.notify(mNotificationId, mBuilder.build());
                    stopSelf();
                }
                else{
                    System.out.println("No updates found");
                    stopSelf();
                }
            }
            else{
                System.out.println("No data");
            }
        }
    }

}

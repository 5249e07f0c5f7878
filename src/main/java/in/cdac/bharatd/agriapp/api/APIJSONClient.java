/*
 * Builds one shared Retrofit with a Gson converter, rebuilding it when the server setting changes.
 */
package in.cdac.bharatd.agriapp.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import in.cdac.bharatd.agriapp.Connection.IConstants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit that SOService runs on: the beneficiary API (api/beneficiary/...) with the Gson
 * converter, its callbacks delivered on the main thread.
 */
public class APIJSONClient {

    public static final String BASE_URL = "https://farmer.gov.in/";

    private static Retrofit retrofit;

    /**
     * Synchronized so that concurrent callers do not each build a Retrofit.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = IConstants.server(BASE_URL);
        // The base url is whatever IConstants.server returns for BASE_URL. A result different from
        // the cached client's base url builds a fresh client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Every callback is posted to the main looper, so callers may touch
                            // views in onResponse and onFailure.
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}

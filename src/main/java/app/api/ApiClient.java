/*
 * Gives every caller one shared Retrofit instance, built lazily on first use and rebuilt only when
 * the base-URL system property differs from the URL of the last build. getRetrofit is an alias of
 * getClient. checkResponse is an alias of handleResponse, which writes a warning for a non-2xx
 * response and otherwise does nothing.
 */
package app.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. The base URL is the system property "api.base.url" (default
 * http://localhost:8080/); the client is rebuilt when the property changes.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * Synchronized so two threads cannot both see a stale URL and build separate clients. A caller
     * that kept an earlier instance goes on using the old URL after a rebuild.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks run on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            // Recorded only after build returns, so a URL that makes the builder throw leaves the
            // previous client and URL in place.
            retrofitUrl = baseUrl;
        }
        return retrofit;
    }

    public static Retrofit getRetrofit() {
        return getClient();
    }

    // Callers read the response themselves after this; a failed one is only logged.
    public static void handleResponse(Activity activity, Response<?> response) {
        // Only the status code and request URL are logged, and the body is not read, so the caller
        // can still read it afterwards.
        if (!response.isSuccessful()) {
            Log.w("ApiClient", "HTTP " + response.code() + " " + response.raw().request().url());
        }
    }

    public static void checkResponse(Activity activity, Response<?> response) {
        handleResponse(activity, response);
    }
}

/*
 * Builds Retrofit service proxies on one shared Retrofit instance. That instance is rebuilt only
 * when the ingolabspro.base_url system property names a base URL different from the cached one.
 * Every callback is posted to a Handler on the main looper, so callers can update views directly
 * from onResponse or onFailure. The method is synchronized so that concurrent first calls build
 * only one instance.
 */
package app.solsanix.ingolabspro.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGeneratorCollege {
    // The tracking server's address; the setting ingolabspro.base_url points the app at another one.
    private static final String DEFAULT_BASE_URL = "https://gpstracker.example/gs3.3/api/v2/user/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized <S> S createService(Class<S> serviceClass) {
        String baseUrl = System.getProperty("ingolabspro.base_url", DEFAULT_BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            retrofitUrl = baseUrl;
        }
        return retrofit.create(serviceClass);
    }
}

/*
 * Holds a shared OkHttpClient with a ten-second call timeout, plus a main-thread Handler that
 * delivers error callbacks. The constructor builds a TLS socket factory over the platform default
 * trust manager and hands both to OkHttp. If that setup throws, it builds the client with OkHttp's
 * own defaults instead. Callers fill the instance field lazily with double-checked locking.
 */
package app.ocr;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpClientHolder {
    /**
     * Volatile, so the double-checked locking in OcrClient.recognize publishes a fully built
     * holder.
     */
    public static volatile HttpClientHolder instance;
    public OkHttpClient client;

    public HttpClientHolder() {
        SSLSocketFactory sslSocketFactory;
        // The platform's default trust manager, given to OkHttp with the factory built on it.
        X509TrustManager trustManager = null;
        try {
            trustManager = TrustAllManager.platformDefault();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception unused) {
            sslSocketFactory = null;
        }
        if (sslSocketFactory != null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.callTimeout(10, TimeUnit.SECONDS);
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            this.client = builder.build();

        } else {
            final OkHttpClient.Builder builder22 = new OkHttpClient.Builder();
            builder22.callTimeout(10, TimeUnit.SECONDS);
            this.client = builder22.build();
        }
    }
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}

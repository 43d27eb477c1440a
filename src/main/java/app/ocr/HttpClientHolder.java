package app.ocr;

import android.os.Handler;
import android.os.Looper;

import i.w;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientHolder {
    public static volatile HttpClientHolder instance;
    public w client;

    public HttpClientHolder() {
        SSLSocketFactory sslSocketFactory;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception unused) {
            sslSocketFactory = null;
        }
        if (sslSocketFactory != null) {
            final w.b_2 builder = new w.b_2();
            builder.u = i.g0.c_2.d("timeout", 10, TimeUnit.SECONDS);

            final X509TrustManager trustManager = i.g0.i.e_2.a.m(sslSocketFactory);
            if (trustManager == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Unable to extract the trust manager on ");
                stringBuilder.append(i.g0.i.e_2.a);
                stringBuilder.append(", sslSocketFactory is ");
                stringBuilder.append(sslSocketFactory.getClass());
                throw new IllegalStateException(stringBuilder.toString());
            }
            builder.j = sslSocketFactory;

            builder.k = i.g0.i.e_2.a.c(trustManager);

            this.client = new w(builder);

        } else {
            final w.b_2 builder22 = new w.b_2();
            builder22.u = i.g0.c_2.d("timeout", 10, TimeUnit.SECONDS);
            this.client = new w(builder22);
        }
    }
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}

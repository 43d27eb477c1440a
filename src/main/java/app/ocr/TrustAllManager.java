package app.ocr;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    public void checkClientTrusted(X509Certificate[] x509Certificates, String str) {
    }

    public void checkServerTrusted(X509Certificate[] x509Certificates, String str) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}

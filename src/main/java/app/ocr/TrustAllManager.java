/*
 * platformDefault builds a TrustManagerFactory of the default algorithm over the default trust
 * store and returns its first manager. Each interface method calls it again rather than keeping
 * one. HttpClientHolder uses platformDefault directly, and HttpUtils holds one instance.
 */
package app.ocr;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Hands every certificate check to the platform's default trust manager. */
public final class TrustAllManager implements X509TrustManager {
    /**
     * The first manager is cast to X509TrustManager; checked security failures are rethrown as
     * IllegalStateException.
     */
    public static X509TrustManager platformDefault() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void checkClientTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        platformDefault().checkClientTrusted(x509Certificates, str);
    }

    public void checkServerTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        platformDefault().checkServerTrusted(x509Certificates, str);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return platformDefault().getAcceptedIssuers();
    }
}

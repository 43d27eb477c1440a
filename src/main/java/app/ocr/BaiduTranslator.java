/*
 * Sends one translation request as an HTTPS GET and returns the raw response body. translate puts
 * the query, the languages, the app id, a time-based salt and a signature into a parameter map. It
 * appends them to the service URL through HttpUtils.buildUrl and then reads the reply. The
 * signature is the lowercase hex MD5 of app id, query, salt and secret key, joined in that order.
 */
package app.ocr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class BaiduTranslator {
    public String appId;
    public String secretKey;
    public BaiduTranslator(final String appId, final String key) {
        this.appId = appId;
        this.secretKey = key;
    }

    /**
     * Returns the body with its line breaks removed, because readLine strips them and the lines
     * are appended directly. Any exception while building the URL, connecting or reading is
     * printed and gives null.
     */
    public String translate(final String query, final String srcLanguage, final String targetLanguage) {
        String result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("q", query);
        params.put("from", srcLanguage);
        params.put("to", targetLanguage);

        params.put("appid", appId);

        // Two calls in the same millisecond therefore share the same salt and the same signature.
        String salt = String.valueOf(System.currentTimeMillis());
        params.put("salt", salt);

        // 签名
        String tmpStr = appId + query + salt + secretKey;
        String md5 = null;
        if (tmpStr != null){
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(tmpStr.getBytes("utf-8"));
                byte[] md = instance.digest();
                // Each digest byte becomes two hex characters, so the 16-byte digest yields 32
                // characters.
                char str[] = new char[md.length * 2];
                int k = 0;
                for (byte byte0 : md) {
                    // This takes the high nibble: for byte 0xA7 (-89), the >>> on the
                    // sign-extended int and the mask give 10, which is 'a', and the next line
                    // gives 7.
                    str[k++] = HEX_DIGITS[byte0 >>> 4 & 0x0f];
                    str[k++] = HEX_DIGITS[byte0 & 0x0f];
                }
                md5 = new String(str);
            } catch (Exception e) {
            }
        }
        // If hashing threw, md5 is null here and buildUrl omits the sign parameter, because it
        // skips null values.
        params.put("sign", md5);
        try{
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            String strUrl = HttpUtils.buildUrl(ServiceUrl.of("translate", "https://api.fanyi.baidu.com/api/trans/vip/translate"), params);
            URL httpUrl = new URL(strUrl);
            URLConnection conn = httpUrl.openConnection();

            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            ((HttpURLConnection) conn).setRequestMethod("GET");
            InputStream is = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            try {
                StringBuilder sb = new StringBuilder();
                String str = null;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                result = sb.toString();
            } finally {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ((HttpURLConnection) conn).disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
}

/*
 * Builds GET query strings from parameter maps.
 */
package app.ocr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.TrustManager;

public class HttpUtils {
    public static TrustManager trustAllManager = new TrustAllManager();
    /**
     * Returns url unchanged for a null map. Otherwise it appends '?', or '&' when url already
     * holds '?', then each non-null entry as key=value joined by '&', in the map's iteration
     * order. Only the values are URL-encoded. For "u" and {q="a b"} the result is "u?q=a+b"; if
     * every value is null, the result ends with the bare separator.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        int i = 0;
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) {
                continue;
            }
            // 面向WWW表单处理
            if (i != 0) {
                builder.append('&');
            }
            // name
            builder.append(key);
            builder.append('=');
            // value
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append(value);
            i++;
        }
        return builder.toString();
    }
}

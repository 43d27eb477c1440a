/*
 * Runs text recognition on an image file and reports the text through an OcrConfig.OcrCallback.
 * With no cached access token, recognize first posts a token request through the shared
 * OkHttpClient; OkCallback stores the token and calls a wrapper whose onSuccess sends the
 * recognition request. With a token it sends that request at once. postMultipart form-encodes the
 * fields and a Base64 copy of each file, then runs an OcrRequestTask on a new thread with
 * OcrResponseHandler as listener. The static context must be set before buildAuthUrl runs, or it
 * throws NullPointerException.
 */
package app.ocr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.data.store.DefaultTranslationCache;
import app.data.store.TranslationCache;
import app.ocr.network.OcrRequest;
import app.ocr.network.OcrRequestTask;
import app.ocr.network.OcrTaskRef;
import app.ocr.network.RequestPayload;
import app.ocr.network.StreamBuffer;

public class OcrClient {
    public static Context context;
    /**
     * Flattens an object of named entries into "key:  words" lines, each ending in a newline:
     * {"a":{"words":"x"}} gives "a:  x\n". If any entry is not an object or lacks a words string,
     * the whole result is empty, because the exception skips building ret.
     */
    public static String parseWords(JSONObject obj){
        String ret = "";
        try {
            Iterator<String> iterator = obj.keys();
            StringBuffer sb = new StringBuffer();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject child = obj.getJSONObject(key);
                sb.append(key + ":  " +child.getString("words") + "\n");
            }
            ret = sb.toString();
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * Errors from the token step and the upload both reach callback. On success, callback receives
     * only the recognized text, because the wrapper cb2 starts the upload instead of forwarding
     * the token reply.
     */
    public static void recognize(final String imgFile,final OcrConfig.OcrCallback callback){
        if(TextUtils.isEmpty(OcrConfig.accessToken)){
            OcrConfig.OcrCallback cb2 = new OcrConfig.OcrCallback() {
                @Override
                public void onError(String type, String message) {
                    if(callback != null){
                        callback.onError(type, message);
                    }
                }
                // OkCallback calls this right after storing OcrConfig.accessToken, so buildAuthUrl
                // picks up the new token; the message argument is not used.
                public void onSuccess(String message) {
                    TranslationCache paramCache = new DefaultTranslationCache();
                    paramCache.texts.put("detect_direction", "true");
                    paramCache.texts.put("vertexes_location","true");
                    paramCache.texts.put("recognize_granularity", "small");
                    File sourceFile = new File(imgFile);
                    paramCache.files.put("image", sourceFile);
                    // The trailing '?' lets buildAuthUrl append the token parameters directly.
                    String strUrl = ServiceUrl.of("ocr", "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic") + "?";
                    strUrl = buildAuthUrl(strUrl);
                    postMultipart(strUrl, paramCache, callback);
                }
            };
            // The client id and secret go into the query unencoded.
            String tokenUrl = new StringBuffer()
                    .append(ServiceUrl.of("oauth", "https://aip.baidubce.com/oauth/2.0/token"))
                    .append("?grant_type=client_credentials&client_id=")
                    .append(OcrConfig.clientId).append("&client_secret=").append(OcrConfig.clientSecret).toString();
            // Double-checked locking creates the shared holder once; the volatile field makes the
            // outer check see a fully built instance.
            if (HttpClientHolder.instance == null) {
                synchronized (HttpClientHolder.class) {
                    if (HttpClientHolder.instance == null) {
                        HttpClientHolder.instance = new HttpClientHolder();
                    }
                }
            }
            HttpClientHolder holder = HttpClientHolder.instance;
            // An empty body, because OkHttp's post needs one while the token parameters travel in
            // the URL.
            FormBody formBody = new FormBody.Builder().build();
            OcrRequestState state = new OcrRequestState(cb2);
            Request request;
            try {
                request = new Request.Builder().url(tokenUrl).post(formBody).build();
            } catch (Exception e) {
                return;
            }
            OkHttpClient client = holder.client;
            OkCallback responseCallback = new OkCallback(holder, state);
            // The dispatcher runs the call now if it has capacity, otherwise it queues it.
            client.newCall(request).enqueue(responseCallback);
        }
        else{
            TranslationCache paramCache = new DefaultTranslationCache();
            paramCache.texts.put("detect_direction", "true");
            paramCache.texts.put("vertexes_location","true");
            paramCache.texts.put("recognize_granularity", "small");
            File sourceFile = new File(imgFile);
            paramCache.files.put("image", sourceFile);
            String strUrl = ServiceUrl.of("ocr", "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic") + "?";
            strUrl = buildAuthUrl(strUrl);
            postMultipart(strUrl, paramCache, callback);
        }
    }
    /**
     * Appends the token, fixed SDK fields and a device id to a URL that ends in '?'. The id is
     * read from the "prefs_translation" preferences under "uuid". On first use a random UUID is
     * generated and committed synchronously, so every later call sends the same value.
     */
    public static String buildAuthUrl(String urlString){
        StringBuilder sb = new StringBuilder(urlString);
        sb.append("access_token=").append(OcrConfig.accessToken)
                .append("&aipSdk=Android&aipSdkVersion=1_4_4&aipDevid=");
        SharedPreferences sp = context.getSharedPreferences("prefs_translation", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("uuid", uuid);
            edit.commit();
        }
        sb.append(uuid != null ? uuid : "");
        return sb.toString();
    }

    /**
     * Builds a form-encoded body of the text fields followed by each file as Base64, then sends it
     * on a new thread. The file is read and encoded on the caller's thread before that thread
     * starts.
     */
    public static void postMultipart(String url, TranslationCache params, OcrConfig.OcrCallback callback) {
        RequestPayload body = new RequestPayload();
        Map<String, String> texts = params.texts;

        if (texts != null) {
            for (Map.Entry<String, String> entry : texts.entrySet()) {
                // attempts counts the fields written so far, so '&' separates fields and never
                // comes before the first one.
                if(body.attempts > 0){
                    body.result.append("&");
                }
                String k = entry.getKey();
                String v = entry.getValue();
                try {
                    k = URLEncoder.encode(k, "UTF-8");
                    v = URLEncoder.encode(v, "UTF-8");
                    body.result.append(k + "=" + v);
                    body.attempts++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, File> files = params.files;
        StringBuffer out = new StringBuffer();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                if(body.attempts > 0){
                    body.result.append("&");
                }
                String k = entry.getKey();
                File v = entry.getValue();
                try {
                    k = URLEncoder.encode(k, "UTF-8");
                    // The open stream sits in the static RequestPayload.shared buffer, which the
                    // loop below reads until it clears the stream.
                    RequestPayload.shared.stream = new FileInputStream(v);
                    body.result.append(k + "=");
                    while (true){
                        StreamBuffer buf = RequestPayload.shared;
                        byte[] byteArray = null;
                        try {
                            int len = buf.stream.read(buf.buffer);
                            // End of file closes and clears the stream and leaves byteArray null,
                            // which ends the loop; an IOException below does the same.
                            if(len != -1){
                                byteArray = Base64.encode(buf.buffer, 0, len, Base64.NO_WRAP);
                            }
                            else {
                                try {
                                    buf.stream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                buf.stream = null;
                            }
                        } catch (IOException e) {
                            try {
                                buf.stream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            buf.stream = null;
                            e.printStackTrace();
                        }
                        if (byteArray == null) {
                            body.attempts++;
                            break;
                        }
                        out.append(new String(byteArray));
                        // The Base64 text is URL-encoded as well, because '+', '/' and '=' are
                        // reserved in form values: "ab+/" becomes "ab%2B%2F".
                        body.result.append(URLEncoder.encode(new String(byteArray), "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        OcrRequest request = new OcrRequest(url, body);
        try {
            // A malformed URL is recorded in request.error rather than thrown, and the task still
            // starts.
            request.url = new URL(request.text);
        } catch (Exception e) {
            request.error = e;
        }
        OcrRequestTask t = new OcrRequestTask(request);
        OcrTaskRef listener = new OcrResponseHandler(callback);
        t.listener = listener;
        Thread worker = new Thread(t);
        // The task gets its thread reference before start, so the field is already set when run
        // begins.
        t.worker = worker;
        t.worker.start();
    }
}

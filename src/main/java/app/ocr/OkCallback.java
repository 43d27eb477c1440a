/*
 * Handles the OkHttp reply to the token request. A 2xx reply with a body is parsed on OkHttp's
 * callback thread: the access_token value, or an empty string when it is absent, is stored in
 * OcrConfig.accessToken, and the callback gets onSuccess("ok"). Transport failures and non-2xx
 * replies post an ErrorNotifier to the main thread instead.
 */
package app.ocr;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class OkCallback implements Callback {
    public final RequestState state;

    @Override
    public void onFailure(final Call call, final IOException e) {
        HttpClientHolder.mainHandler.post(new ErrorNotifier(this));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (response.code() >= 200 && response.code() < 300 && response.body() != null) {
        final ResponseBody body = response.body();
            // The body's charset (UTF-8 when it names none); reading closes the body.
            String estring = body.string();
            RequestState state = this.state;
            // When the state is null, the body is read and dropped with no callback.
            if (state != null) {
                OcrRequestState state2 = (OcrRequestState) state;
                try {
                    JSONObject root = new JSONObject(estring);
                    String str = "";
                    try {
                        // A reply without this field still counts as success, with an empty token,
                        // so the next recognize call requests a token again.
                        if (!root.isNull("access_token")) {
                            str = "" + root.getString("access_token");
                        }
                    } catch (Exception e) {
                    }
                    OcrConfig.accessToken = str;
                    OcrConfig.OcrCallback cb2 = state2.callback;
                    if (cb2 != null) {
                        cb2.onSuccess("ok");
                    }
                } catch (Exception e2) {
                    // Invalid JSON, or an exception thrown from the callback's onSuccess, is
                    // reported here as an "ocr" error.
                    e2.printStackTrace();
                    OcrConfig.OcrCallback cb28 = state2.callback;
                    if (cb28 != null) {
                        cb28.onError("ocr", "error");
                    }
                }
            }
        } else {
            response.close();
            HttpClientHolder.mainHandler.post(new ErrorNotifier(this));
        }
    }

    public OkCallback(HttpClientHolder holder, RequestState state){
        this.state = state;
    }
}

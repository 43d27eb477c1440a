package app.ocr;

import i.b0;
import i.d0;
import i.v;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class OkCallback implements i.f_2{
    public final RequestState state;

    public void a(final i.e_2 call, final b0 response){
        if (response.m >= 200 && response.m < 300 && response.q != null) {
        final d0 body = response.q;
            j.g_2 val = body.c();
            String estring = null;
            try {
                v _v = body.b();
                Charset charset = i.g0.c_2.i_4;
                if (_v != null) {
                    try {
                        if (_v.b != null) {
                            charset = Charset.forName(_v.b);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
                estring = val.C(i.g0.c_2.b(val, charset));
            } finally {
                i.g0.c_2.f(val);
            }
            RequestState state = this.state;
            if (state != null) {
                OcrRequestState state2 = (OcrRequestState) state;
                try {
                    JSONObject root = new JSONObject(estring);
                    String str = "";
                    try {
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
                    e2.printStackTrace();
                    OcrConfig.OcrCallback cb28 = state2.callback;
                    if (cb28 != null) {
                        cb28.onError("ocr", "error");
                    }
                }
            }
        } else {
            HttpClientHolder.mainHandler.post(new ErrorNotifier(this));
        }
    }

    public OkCallback(HttpClientHolder holder, RequestState state){
        this.state = state;
    }
}

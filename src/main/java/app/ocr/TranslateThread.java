/*
 * Background thread that translates text with automatic source detection and reports the result to
 * an OcrCallback. run builds a BaiduTranslator from AppLibrary credentials and calls translate. It
 * joins the dst field of each trans_result entry with newlines. A null response or unparsable JSON
 * goes to onError instead.
 */
package app.ocr;

import com.solletor.scanner.AppLibrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranslateThread extends Thread {
    public final String targetLang;
    public final String sourceText;
    public final OcrConfig.OcrCallback callback;

    public void run(){
        BaiduTranslator trans = new BaiduTranslator(AppLibrary.getTransClientId(), AppLibrary.getTransClientSecret());
        String str = null;
        try {
            // Concatenating with "" turns a null target into the string "null", so the parameter
            // is not a null value that buildUrl would drop.
            String concat = "" + targetLang;
            str = trans.translate(sourceText, "auto", concat);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        OcrConfig.OcrCallback cb222;
        if (str != null) {
            try {
                JSONArray arr = new JSONObject(str).getJSONArray("trans_result");
                StringBuffer sb = new StringBuffer();
                for (int i=0; i<arr.length(); i++){
                    JSONObject transResult = arr.getJSONObject(i);
                    // An entry without dst adds an empty line rather than failing: entries "a",
                    // none and "b" give "a\n\nb".
                    String dst = "";
                    try {
                        if (!transResult.isNull("dst")) {
                            dst = "" + transResult.getString("dst");
                        }
                    } catch (Exception e) {
                    }
                    sb.append(dst);
                    if(i<arr.length()-1){
                        sb.append("\n");
                    }
                }
                OcrConfig.OcrCallback cb2 = this.callback;
                if (cb2 != null) {
                    cb2.onSuccess(sb.toString());
                }
                // Returning here keeps the success path from falling through to the shared onError
                // call at the end.
                return;
            } catch (JSONException e32) {
                e32.printStackTrace();
                cb222 = this.callback;
                if (cb222 == null) {
                    return;
                }
            }
        } else {
            cb222 = this.callback;
            if (cb222 == null) {
                return;
            }
        }
        cb222.onError("", "\0");
    }

    public TranslateThread(String targetLang, String srcText, OcrConfig.OcrCallback callback){
        this.targetLang = targetLang;
        this.sourceText = srcText;
        this.callback = callback;
    }
}

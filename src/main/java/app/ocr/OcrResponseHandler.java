/*
 * Turns a recognition reply into plain text for an OcrCallback. A words_result array becomes one
 * line per entry, and an object goes through OcrClient.parseWords. A missing or null field reports
 * "no data.", and malformed JSON reports the parser's message.
 */
package app.ocr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ocr.network.OcrTaskRef;

public final class OcrResponseHandler implements OcrTaskRef {
    public final OcrConfig.OcrCallback callback;
    public OcrResponseHandler(OcrConfig.OcrCallback callback){
        this.callback = callback;
    }

    /**
     * Calls the callback, which may be null, at most once per reply. JSON errors, including an
     * entry without a words string, become onError with the parser's message.
     */
    public void onSuccess(final String message){
        try {
            JSONObject root = new JSONObject(message);
            StringBuffer sb = new StringBuffer();
            if(!root.isNull("words_result")){
                Object words = root.get("words_result");
                final OcrConfig.OcrCallback cb2;
                if(words instanceof JSONArray){
                    JSONArray array = root.getJSONArray("words_result");
                    // Entries are joined with '\n' and no trailing newline: "a" and "b" give
                    // "a\nb", and an empty array gives "" through onSuccess.
                    for (int i=0; i<array.length(); i++){
                        sb.append(array.getJSONObject(i).getString("words"));
                        if(i<array.length()-1){
                            sb.append("\n");
                        }
                    }
                    cb2 = callback;
                    if (cb2 != null) {
                        cb2.onSuccess(sb.toString());
                    }
                }else{
                    JSONObject objWords = root.getJSONObject("words_result");
                    String concat = OcrClient.parseWords(objWords);
                    cb2 = callback;
                    if (cb2 != null) {
                        cb2.onSuccess(concat);
                    }
                }
            }else{
                final OcrConfig.OcrCallback cb2 = callback;
                if (cb2 != null) {
                    cb2.onError("OCR", "no data.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            final OcrConfig.OcrCallback cb2 = callback;
            if (cb2 != null) {
                cb2.onError("OCR", e.getMessage());
            }
        }
    }
}

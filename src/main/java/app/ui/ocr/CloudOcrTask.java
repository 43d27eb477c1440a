/*
 * Runs a cloud OCR request off the UI thread. It reads the chosen language, base64-encodes the
 * file at the static image path, posts the parameters as URL-encoded form data and takes the
 * recognised text from the JSON reply. Then it switches to the UI thread and either opens the
 * result screen or shows a toast. The progress dialog is dismissed in both cases, and the result
 * screen receives its image path and text through static fields set just before it starts.
 */
package app.ui.ocr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.solletor.scanner.AppLibrary;
import com.solletor.scanner.ui.ocr.AICloudActivity;
import com.solletor.scanner.ui.ocr.AICloudResultActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudOcrTask implements Runnable {
    public final AICloudActivity activity;
    @Override
    public void run() {
        // Stays null unless a reply is read and holds at least one ParsedResults entry; null leads
        // to the No Result branch.
        String result = null;

        // Falls back to eng when no language is stored; this is the same preference key that the
        // language list writes.
        String languageCode = activity.adapter.preferences.getString("ocr_language_code", "eng");
        String imagePath = AICloudActivity.imagePath;
        try {
            // --- this is for POST method---
            String apikey = AppLibrary.getCloudApiKey();
            URL url = new URL(AppLibrary.getCloudApiUrl());
            // HTTPS for the cloud service; plain HTTP for a local one.
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            //add request header
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", "Mozilla/5.0");
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            // The 10 s limit applies to connecting and to each read.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);

            JSONObject postDataParams = new JSONObject();
            postDataParams.put("apikey", apikey);
            postDataParams.put("isOverlayRequired", false);
            // The whole file is embedded as a base64 data URI, so this parameter is about a third
            // larger than the file.
            postDataParams.put("base64Image", "data:image/jpg;base64," + Base64Encoder.encodeFile(imagePath));

            // Nine codes select engine 2; any other code, even an unknown one, gets engine 1. For
            // example, ger gives 2 and kor gives 1.
            if (languageCode.equals("dan") ||
                    languageCode.equals("dut") ||
                    languageCode.equals("eng") ||
                    languageCode.equals("fre") ||
                    languageCode.equals("ger") ||
                    languageCode.equals("ita") ||
                    languageCode.equals("pol") ||
                    languageCode.equals("por") ||
                    languageCode.equals("spa")) {
                postDataParams.put("OCREngine", 2);
            } else {
                postDataParams.put("OCREngine", 1);
            }
            // for JPEG files, use JPG as file extension.
            postDataParams.put("filetype", "JPG");
            // Add 'language' parameter to Post
            postDataParams.put("language", languageCode);


            // Needed before getOutputStream, which otherwise refuses to open a request body.
            con.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // write the parameters url-encoded as form data
            boolean first = true;
            StringBuilder result_ = new StringBuilder();
            // Each key and value is URL-encoded as UTF-8 and joined as key=value with ampersands;
            // non-string values use their text form, for example isOverlayRequired=false and
            // OCREngine=2.
            for (Iterator<String> itr = postDataParams.keys(); itr.hasNext(); ) {

                String key = itr.next();
                Object value = postDataParams.get(key);

                if (first)
                    first = false;
                else
                    result_.append("&");

                result_.append(URLEncoder.encode(key, "UTF-8"));
                result_.append("=");
                result_.append(URLEncoder.encode(value.toString(), "UTF-8"));

            }
            // The URL-encoded string holds only ASCII characters, so writing one byte per
            // character loses nothing.
            wr.writeBytes(result_.toString());
            wr.flush();
            wr.close();

            // An error status makes getInputStream throw an IOException, which the catch below
            // handles, so result stays null.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // Lines are joined without their breaks; the JSON still parses because escaped
            // newlines inside strings are untouched.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            // Parse JSON and keep the last parsed text
            String jsonStroutput = response.toString();
            JSONObject jsonresultobject = new JSONObject(jsonStroutput);
            JSONArray jsonarray = jsonresultobject.getJSONArray("ParsedResults");
            // An empty array leaves result null, and a missing ParsedResults or ParsedText key
            // throws a JSONException that is caught below.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                result = jsonobject.getString("ParsedText");
            }
        } catch (MalformedURLException e) {
            // Each failure is only logged; result stays null, so the UI step below shows the No
            // Result toast.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both branches run on the UI thread, because the dialog, the toast and the activity start
        // must happen there.
        if (result != null) {
            // Copied into a local variable so the anonymous runnable can capture it, since result
            // itself is reassigned above.
            String text = result;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialog progressDialog = activity.progressDialog;
                    // The dialog may not exist or may already be closed, so it is dismissed only
                    // while showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }

                    // The static fields are filled before startActivity so the result screen finds
                    // the image path and text when it is created.
                    AICloudResultActivity.imagePath = AICloudActivity.imagePath;
                    AICloudResultActivity.text = text;

                    activity.startActivity(new Intent(activity, AICloudResultActivity.class));
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // update the UI
                    ProgressDialog progressDialog = activity.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "No Result.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public CloudOcrTask(AICloudActivity activity) {
        this.activity = activity;
    }
}

package app.ui.ocr;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The bytes of a file as base64 text in one line, as the cloud OCR form takes them. */
public final class Base64Encoder {
    public static String encodeFile(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}

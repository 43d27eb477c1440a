package app.util;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.File;

/**
 * Readable names for the app's static helpers in b.z.u (the same helpers; the work is done there).
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Date text of a list row (AppUtils.formatRowDate). */
    public static String formatDate(long millis) {
        return b.z.AppUtils.formatRowDate(millis);
    }

    /** dp to px (AppUtils.dpToPx). */
    public static int dp2px(android.content.Context context, float dp) {
        return b.z.AppUtils.dpToPx(context, dp);
    }

    /** content with every occurrence of keyword drawn in color. */
    public static CharSequence highlightKeyword(int color, String content, String keyword) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        if (content == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        for (int i = content.indexOf(keyword); i >= 0; i = content.indexOf(keyword, i + keyword.length())) {
            text.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Reads the screen width before the preview lays out its pages (AppUtils.screenWidth). */
    public static int setupActivity(Activity activity) {
        return b.z.AppUtils.screenWidth(activity);
    }

    /** Emails the PDF file (AppUtils.emailPdfFile). */
    public static void sendEmail(Activity activity, File pdf) {
        b.z.AppUtils.emailPdfFile(activity, pdf);
    }

    /** Shares the PDF at path (AppUtils.sharePdf). */
    public static void shareFile(Activity activity, String path) {
        b.z.AppUtils.sharePdf(activity, path);
    }

    /** One document filter preset applied to a new copy of bitmap (AppUtils.applyFilter). */
    public static android.graphics.Bitmap applyFilter(app.image.view.FilterItem.FilterType type, android.graphics.Bitmap bitmap) {
        return b.z.AppUtils.applyFilter(type, bitmap);
    }

    /** bitmap scaled down to fit maxWidth x maxHeight (AppUtils.scaleDownToFit). */
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, int maxWidth, int maxHeight) {
        return b.z.AppUtils.scaleDownToFit(bitmap, maxWidth, maxHeight);
    }

    /** Time stamp appended to a new document's name (AppUtils.folderNameTimeSuffix). */
    public static String formatTime(long millis) {
        return b.z.AppUtils.folderNameTimeSuffix(millis);
    }
}

/*
 * Static helpers that fold short, repeated statement sequences into single calls: string
 * concatenation and builder or buffer appends, small integer and float formulas, PDF dictionary
 * entries, XMLBeans store edits, and Android path, dialog and broadcast calls. The class holds no
 * fields, so calls share no state and need no order among themselves. Most methods stand alone.
 * The broadcast and dialog entries at the end only forward to startActivityAction and
 * configureDialog, so changing either of those two changes every wrapper that calls it.
 */
package app.text.format;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.BaseFragment;

import com.solletor.scanner.bean.DocFile;
import com.lowagie.text.pdf.ByteBuffer;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import org.apache.poi.util.HexDump;

import app.dialog.AutoHideDialog;
import app.dialog.ProgressDialog2;
import app.pdf.listener.PdfCreator;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.impl.values.TypeStore;

public class StringFormatUtils {
    public static String concatWithInt(String s, int i) { return s + i; }

    public static int divideOffsetPlus(int i, int j, int k, int l) { return (i - j) / k + l; }

    /**
     * The end index is the length plus i, so i is normally zero or negative. For s = "report.pdf",
     * i = -4 and j = 0, the call takes substring(0, 6) and returns "report".
     */
    public static String substringFromEnd(String s, int i, int j) { return s.substring(j, s.length() + i); }

    /**
     * The id is s followed by the decimal form of l. For s = "doc_" and l = 42, the id becomes
     * "doc_42", and the in-new flag is set after it on the same object.
     */
    public static void applyFileIdAndNew(String s, long l, DocFile docfile, boolean flag) { docfile.setId(s + l); docfile.setInNew(flag); }

    /**
     * Mirrors substringFromEnd with the sign flipped: here a positive i trims i characters from
     * the end. For "report.pdf", i = 4 and j = 0, it returns "report". An i larger than the length
     * makes the end index negative, and substring then throws.
     */
    public static String substringTrimEnd(String s, int i, int j) { return s.substring(j, s.length() - i); }

    /**
     * Builds an Intent that carries only the action s and hands it to the local manager, so only
     * receivers registered in this process see it. The boolean that sendBroadcast returns is
     * dropped.
     */
    public static void startActivityAction(String s, LocalBroadcastManager broadcastsender) { broadcastsender.sendBroadcast(new Intent(s)); }

    public static String concatWithIntAndString(String s, int i, String s1) { return s + i + s1; }

    public static String concatMixedFour(String s, int i, String s1, int j) { return s + i + s1 + j; }

    /**
     * The map key is the third argument and the second string only becomes the PdfName value, so
     * callers must pass the value first and the key last.
     */
    public static void putPdfNameEntry(String s, java.util.HashMap hashmap, String s1) { hashmap.put(s1, new PdfName(s)); }

    public static String concatMixedFive(String s, int i, String s1, int j, String s2) { return s + i + s1 + j + s2; }

    public static void appendIntAndStrings(StringBuffer stringbuffer, int i, String s, String s1) { stringbuffer.append(i); stringbuffer.append(s); stringbuffer.append(s1); }

    public static String concatWithLong(String s, long l) { return s + l; }

    public static void appendStringIntString(StringBuffer stringbuffer, String s, int i, String s1) { stringbuffer.append(s); stringbuffer.append(i); stringbuffer.append(s1); }

    /**
     * The fragment appears through its toString. A null fragment is concatenated as the text
     * "null" and does not throw.
     */
    public static String concatWithObject(String s, BaseFragment fragment, String s1) { return s + fragment + s1; }

    public static void appendIntCharString(StringBuilder stringbuilder, int i, char c, String s) { stringbuilder.append(i); stringbuilder.append(c); stringbuilder.append(s); }

    /**
     * Unboxes float1, so a null Float throws NullPointerException before any arithmetic.
     */
    public static float multiplyAddFloat(Float float1, float f, float f1) { return float1 * f + f1; }

    public static void appendMixedFive(StringBuilder stringbuilder, int i, String s, int j, String s1) { stringbuilder.append(i); stringbuilder.append(s); stringbuilder.append(j); stringbuilder.append(s1); }

    public static String concatWithFile(String s, java.io.File file) { return s + file; }

    public static void appendIntAndTwoStrings(StringBuilder stringbuilder, int i, String s, String s1) { stringbuilder.append(i); stringbuilder.append(s); stringbuilder.append(s1); }

    public static String concatFileAndString(String s, java.io.File file, String s1) { return s + file + s1; }

    public static void appendIntAndThreeStrings(StringBuilder stringbuilder, int i, String s, String s1, String s2) { stringbuilder.append(i); stringbuilder.append(s); stringbuilder.append(s1); stringbuilder.append(s2); }

    public static String concatWithAnyObject(String s, Object obj) { return s + obj; }

    /**
     * Multiplies before dividing to keep precision: 7 * 3 / 2 + 1 gives 21 / 2 + 1 = 11, where
     * dividing first would give 7. The product is an int, so it wraps if it exceeds the int range.
     */
    public static int multiplyDivideAdd(int i, int j, int k, int l) { return i * j / k + l; }

    public static String concatTwoStrings(String s, String s1) { return s + s1; }

    /**
     * The builder keeps everything appended to it, so repeated calls print a growing line unless
     * the caller clears it.
     */
    public static void printBuilderLine(StringBuilder stringbuilder, String s, java.io.PrintStream printstream) { stringbuilder.append(s); printstream.println(stringbuilder.toString()); }

    public static String concatThreeStrings(String s, String s1, String s2) { return s + s1 + s2; }

    public static void appendThreeStrings(StringBuilder stringbuilder, String s, String s1, String s2) { stringbuilder.append(s); stringbuilder.append(s1); stringbuilder.append(s2); }

    public static String concatFourStrings(String s, String s1, String s2, String s3) { return s + s1 + s2 + s3; }

    public static void appendFourStrings(StringBuilder stringbuilder, String s, String s1, String s2, String s3) { stringbuilder.append(s); stringbuilder.append(s1); stringbuilder.append(s2); stringbuilder.append(s3); }

    public static String concatFiveStrings(String s, String s1, String s2, String s3, String s4) { return s + s1 + s2 + s3 + s4; }

    /**
     * The returned string is a snapshot, and the buffer still holds both appended pieces
     * afterwards.
     */
    public static String appendTwoToBuffer(StringBuffer stringbuffer, String s, String s1) { stringbuffer.append(s); stringbuffer.append(s1); return stringbuffer.toString(); }

    /**
     * The float array becomes a PDF array under the given key, replacing any entry already stored
     * there.
     */
    public static void putFloatArray(float[] af, PdfDictionary pdfdictionary, PdfName pdfname) { pdfdictionary.put(pdfname, new PdfArray(af)); }

    public static String appendIntStringToString(StringBuilder stringbuilder, int i, String s) { stringbuilder.append(i); stringbuilder.append(s); return stringbuilder.toString(); }

    public static String appendIntStringIntToString(StringBuilder stringbuilder, int i, String s, int j) { stringbuilder.append(i); stringbuilder.append(s); stringbuilder.append(j); return stringbuilder.toString(); }

    /**
     * The line ends at x = f2, y = f + f1. The return value comes from the Rect and not from the
     * path: centerX is the integer midpoint of left and right.
     */
    public static int lineToCenterX(float f, float f1, android.graphics.Path path, float f2, android.graphics.Rect rect) { path.lineTo(f2, f + f1); return rect.centerX(); }

    public static String appendLongToString(StringBuilder stringbuilder, long l, String s) { stringbuilder.append(l); stringbuilder.append(s); return stringbuilder.toString(); }

    public static String appendTwoStringsToString(StringBuilder stringbuilder, String s, String s1) { stringbuilder.append(s); stringbuilder.append(s1); return stringbuilder.toString(); }

    public static String appendThreeStringsToString(StringBuilder stringbuilder, String s, String s1, String s2) { stringbuilder.append(s); stringbuilder.append(s1); stringbuilder.append(s2); return stringbuilder.toString(); }

    public static String appendFourStringsToString(StringBuilder stringbuilder, String s, String s1, String s2, String s3) { stringbuilder.append(s); stringbuilder.append(s1); stringbuilder.append(s2); stringbuilder.append(s3); return stringbuilder.toString(); }

    /**
     * Appends the runtime class name of the evaluated value, such as a number or error eval, and
     * then the suffix. The returned string is a snapshot of the whole builder.
     */
    public static String appendEvalClassName(org.apache.poi.ss.formula.eval.ValueEval valueeval, StringBuilder stringbuilder, String s) { stringbuilder.append(valueeval.getClass().getName()); stringbuilder.append(s); return stringbuilder.toString(); }

    public static String appendParserPosition(org.xmlpull.v1.XmlPullParser xmlpullparser, StringBuilder stringbuilder, String s) { stringbuilder.append(xmlpullparser.getPositionDescription()); stringbuilder.append(s); return stringbuilder.toString(); }

    /**
     * Shifts d by d1, scales it by d2 and offsets it by d3. For d = 5, d1 = 1, d2 = 2 and d3 = 3,
     * the result is (5 - 1) * 2 + 3 = 11.
     */
    public static double lerpDouble(double d, double d1, double d2, double d3) { return (d - d1) * d2 + d3; }

    public static StringBuffer newBufferOf(String s) { return new StringBuffer().append(s); }

    public static float lerpFloat(float f, float f1, float f2, float f3) { return (f - f1) * f2 + f3; }

    public static StringBuffer newBufferOfTwo(String s, String s1) { return new StringBuffer().append(s).append(s1); }

    /**
     * Removes the element named qname at index i + j from the store. The return value k + l does
     * not depend on the removal, so callers use it only to step their own counter.
     */
    public static int removeElementSum(int i, int j, TypeStore typestore, javax.xml.namespace.QName qname, int k, int l) { typestore.remove_element(qname, i + j); return k + l; }

    public static StringBuffer newBufferOfThree(String s, String s1, String s2) { return new StringBuffer().append(s).append(s1).append(s2); }

    public static int removeSetElementSum(int i, int j, TypeStore typestore, org.apache.xmlbeans.QNameSet qnameset, int k, int l) { typestore.remove_element(qnameset, i + j); return k + l; }

    public static StringBuilder newBuilderOfChar(char c) { return new StringBuilder().append(c); }

    /**
     * Math.round on a float rounds half up, so a product of 2.5 gives 3 and -2.5 gives -2. A null
     * float1 throws NullPointerException when it is unboxed.
     */
    public static int roundProduct(Float float1, float f) { return Math.round(float1 * f); }

    public static int lineToCenterXDiff(float f, float f1, android.graphics.Path path, float f2, android.graphics.Rect rect) { path.lineTo(f2, f - f1); return rect.centerX(); }

    /**
     * String.valueOf turns a null s into "null", so a null s counts as length 4 instead of
     * throwing.
     */
    public static int lengthPlus(String s, int i) { return String.valueOf(s).length() + i; }

    public static StringBuilder newBuilderIntString(int i, String s) { return new StringBuilder().append(i).append(s); }

    public static int lengthTimesPlus(String s, int i, int j) { return s.length() * i + j; }

    /**
     * The int sets the initial capacity and is never appended, so the result holds only the four
     * strings.
     */
    public static StringBuilder newBuilderWithCapacity(int i, String s, String s1, String s2, String s3) { return (new StringBuilder(i)).append(s).append(s1).append(s2).append(s3); }

    /**
     * Logs the message and cause at error level, then returns a RemoteException with neither
     * attached. The caller has to throw it, and the detail survives only in the log.
     */
    public static RemoteException remoteExceptionWith(String s, Throwable throwable) { android.util.Log.e("StringFormatUtils", s, throwable); return new RemoteException(); }

    public static StringBuilder newBuilderOfString(String s) { return new StringBuilder().append(s); }

    /**
     * Shows the progress dialog with its total before the creator is built, so the dialog is
     * already visible while the creator runs.
     */
    public static PdfCreator createWithCall(ProgressDialog2 progressdialog2, int i) {
        progressdialog2.showWithTotal(i);
        return new PdfCreator();
    }

    public static StringBuilder newBuilderMixedThree(String s, int i, String s1) { return new StringBuilder().append(s).append(i).append(s1); }

    public static StringBuilder newBuilderMixedFive(String s, int i, String s1, int j, String s2) { return new StringBuilder().append(s).append(i).append(s1).append(j).append(s2); }

    public static ByteBuffer appendNameBytes(PdfName pdfname, ByteBuffer bytebuffer, String s) { return bytebuffer.append(pdfname.getBytes()).append(s);
    }

    public static StringBuilder newBuilderTwo(String s, String s1) { return new StringBuilder().append(s).append(s1); }

    public static StringBuilder newBuilderThree(String s, String s1, String s2) { return new StringBuilder().append(s).append(s1).append(s2); }

    /**
     * Evaluated left to right as ((f * f1) * f2) / f3. A zero f3 yields infinity or NaN instead of
     * throwing, because this is float arithmetic.
     */
    public static float multiplyChain(float f, float f1, float f2, float f3) { return f * f1 * f2 / f3; }

    public static StringBuilder newBuilderFour(String s, String s1, String s2, String s3, String s4) { return new StringBuilder().append(s).append(s1).append(s2).append(s3).append(s4); }

    /**
     * Changes the byte order of the passed buffer itself to native order, then returns a float
     * view that shares its content. The view starts at the buffer's current position and has
     * remaining / 4 floats.
     */
    public static FloatBuffer floatBufferOf(java.nio.ByteBuffer bytebuffer) { return bytebuffer.order(ByteOrder.nativeOrder()).asFloatBuffer(); }

    /**
     * An i of 1 returns the last element and 2 the one before it. An i of 0, or one larger than
     * the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(java.util.ArrayList arraylist, int i) { return arraylist.get(arraylist.size() - i); }

    /**
     * Loads the type system named s through the class loader of cls, then resolves the handle s1
     * within it.
     */
    public static SchemaComponent resolveSchemaComponent(Class cls, String s, String s1) { return XmlBeans.typeSystemForClassLoader(cls.getClassLoader(), s).resolveHandle(s1); }

    public static Object getFromEndOfList(java.util.List list, int i) { return list.get(list.size() - i); }

    /**
     * For i = 10, j = 4, k = 3 and l = 4, the result is (6 * 3) / 4 = 18 / 4 = 4, because integer
     * division drops the remainder.
     */
    public static int scaleDiff(int i, int j, int k, int l) { return (i - j) * k / l; }

    /**
     * The sum is taken as an int before it is appended, so i = 2 and j = 3 append "5" and not
     * "23".
     */
    public static String appendSumAndString(int i, int j, StringBuilder stringbuilder, String s) { stringbuilder.append(i + j); stringbuilder.append(s); return stringbuilder.toString(); }

    public static void putIntNumber(int i, PdfDictionary pdfdictionary, PdfName pdfname) { pdfdictionary.put(pdfname, new PdfNumber(i)); }

    /**
     * The first int is only the builder capacity, so (16, "x", 5) returns "x5". A negative
     * capacity throws NegativeArraySizeException.
     */
    public static String newBuilderIntStringInt(int i, String s, int j) { return (new StringBuilder(i)).append(s).append(j).toString(); }

    public static void appendHexShort(int i, StringBuffer stringbuffer, char c, String s) { stringbuffer.append(HexDump.shortToHex(i)); stringbuffer.append(c); stringbuffer.append(s); }

    public static String newBuilderFive(int i, String s, int j, String s1, int k) { return (new StringBuilder(i)).append(s).append(j).append(s1).append(k).toString(); }

    public static void appendHexShortPoi(int i, StringBuffer stringbuffer, char c, String s) { stringbuffer.append(org.apache.poi.util.HexDump.shortToHex(i)); stringbuffer.append(c); stringbuffer.append(s); }

    public static String newBuilderIntTwo(int i, String s, String s1) { return (new StringBuilder(i)).append(s).append(s1).toString(); }

    public static void appendHexShortTwo(int i, StringBuffer stringbuffer, String s, String s1) { stringbuffer.append(HexDump.shortToHex(i)); stringbuffer.append(s); stringbuffer.append(s1); }

    public static String newBuilderIntThree(int i, String s, String s1, String s2) { return (new StringBuilder(i)).append(s).append(s1).append(s2).toString(); }

    public static void appendHexShortPoiTwo(int i, StringBuffer stringbuffer, String s, String s1) { stringbuffer.append(org.apache.poi.util.HexDump.shortToHex(i)); stringbuffer.append(s); stringbuffer.append(s1); }

    /**
     * Integer.toHexString writes lowercase digits with no leading zeros and treats negatives as
     * unsigned, so -1 appends "ffffffff" and 255 appends "ff".
     */
    public static String appendHexInt(int i, StringBuilder stringbuilder) { stringbuilder.append(Integer.toHexString(i)); return stringbuilder.toString(); }

    /**
     * exactCenterY is the float midpoint of top and bottom, so an odd pixel height keeps its half
     * pixel before f is added.
     */
    public static void lineToExactCenterY(android.graphics.Rect rect, float f, android.graphics.Path path, float f1) { path.lineTo(f1, rect.exactCenterY() + f); }

    /**
     * Sets the content view first, then the two cancel flags. The first flag controls the back-key
     * cancel and the second controls taps outside the window.
     */
    public static void configureDialog(android.app.Dialog autohidedialog, View view, boolean flag, boolean flag1) { autohidedialog.setContentView(view); autohidedialog.setCancelable(flag); autohidedialog.setCanceledOnTouchOutside(flag1); }

    /**
     * float1 is the subtracted term: for float1 = 2, f = 5 and f1 = 3, the result is (5 - 2) * 3 =
     * 9.
     */
    public static float diffTimes(Float float1, float f, float f1) { return (f - float1) * f1; }

    public static String appendOxygenEvalClassName(org.apache.poi.ss.formula.eval.ValueEval valueeval, StringBuilder stringbuilder, String s) { stringbuilder.append(valueeval.getClass().getName()); stringbuilder.append(s); return stringbuilder.toString(); }

    /**
     * Appends the fully qualified class name, including the package, followed by the suffix.
     */
    public static void appendClassNameBuffer(Class cls, StringBuffer stringbuffer, String s) { stringbuffer.append(cls.getName()); stringbuffer.append(s); }

    public static String concatChar(String s, char c) { return s + c; }

    public static void appendClassNameBuilder(Class cls, StringBuilder stringbuilder, String s) { stringbuilder.append(cls.getName()); stringbuilder.append(s); }

    /**
     * Only forwards to newBuilderOfString, so both return a new builder holding s.
     */
    public static StringBuilder newBuilder(String s) { return newBuilderOfString(s); }

    /**
     * Forwards to startActivityAction, and so does each of the next two methods, so all three send
     * the same action-only local broadcast.
     */
    public static void sendLocalBroadcast(String s, LocalBroadcastManager broadcastsender) { startActivityAction(s, broadcastsender); }

    public static void sendBroadcast(String s, LocalBroadcastManager broadcastsender) { startActivityAction(s, broadcastsender); }

    public static void sendBroadcastAction(String s, LocalBroadcastManager broadcastsender) { startActivityAction(s, broadcastsender); }

    /**
     * Forwards to configureDialog, as does setDialogView below, so the order in which the dialog
     * is configured is defined in that one method.
     */
    public static void setupDialog(android.app.Dialog dialog, View view, boolean flag, boolean flag1) { configureDialog(dialog, view, flag, flag1); }

    public static void setDialogView(android.app.Dialog dialog, View view, boolean flag, boolean flag1) { configureDialog(dialog, view, flag, flag1); }
}

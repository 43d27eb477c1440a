package app.pdf2;

import android.content.Context;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import app.pdf.FileUtils;
import app.text.format.StringFormatUtils;

import java.io.File;
import java.io.FileOutputStream;

public class PdfRotator
{

    public static final PdfRotator instance = new PdfRotator();

    /**
     * Adds rotation degrees to every page of srcFileUri on a new background thread, leaving the
     * source unchanged. The result goes to a .pdf named from pageFileNameReal under
     * sourceParentFilePath. The callback runs on that thread with the new path or null.
     */
    public final void rotatePages(final Context context, int rotation, final String srcFileUri, final String pageFileNameReal, final String sourceParentFilePath, final RotateCallback callback)
    {

        Thread thread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String newFilePath = StringFormatUtils.appendTwoStringsToString(new StringBuilder().append(sourceParentFilePath).append('/'), pageFileNameReal,
                                ".pdf");
                        String correctFilePath = null;
                        PdfReader reader = null;
                        FileOutputStream outputStream = null;
                        try
                        {
                            reader = new PdfReader(srcFileUri);
                            PdfDictionary dict;
                            PdfNumber rotate;
                            int n = reader.getNumberOfPages();
                            // iText numbers pages from 1, so the loop runs from 1 to n inclusive.
                            for (int p = 1; p <= n; p++)
                            {
                                dict = reader.getPageN(p);
                                rotate = dict.getAsNumber(PdfName.ROTATE); //current rotate value
                                if (rotate == null)
                                {
                                    // Stored as given, not reduced mod 360, so 450 stays 450. PDF
                                    // expects a multiple of 90 here.
                                    dict.put(PdfName.ROTATE, new PdfNumber(rotation));//Save the rotation
                                }
                                else
                                {
                                    // Java % keeps the sign: 270 + 90 gives 0, while 90 + -180
                                    // gives -90.
                                    dict.put(PdfName.ROTATE, new PdfNumber((rotate.intValue() + rotation) % 360));//update on the rotate property
                                }
                            }

                            // The stamper copies the edited page dictionaries into the new file on
                            // close.
                            outputStream = new FileOutputStream(newFilePath);
                            PdfStamper stamper = new PdfStamper(reader, outputStream);
                            stamper.close();
                            reader.close();
                            correctFilePath = newFilePath;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            TextStamper.closeQuietly(reader, outputStream);
                            new File(newFilePath).delete();//Delete the partially generated pdf
                            correctFilePath = null;
                        }

                        // Also runs after failure, for a path that was just deleted.
                        FileUtils.scanFile(context,newFilePath,null);

                        if (callback != null)
                        {
                            callback.onComplete(correctFilePath);
                        }
                    }
                }
        );
        thread.start();
    }

    public interface RotateCallback
    {
        void onComplete(String pathAfterRotation);
    }
}

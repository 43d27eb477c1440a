package app.pdf2;

import android.content.Context;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import app.pdf.FileUtils;
import app.text.format.StringFormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextStamper
{
    public static final TextStamper instance = new TextStamper();

    /**
     * On a new background thread, draws params.text over the centre of every page of inputPath.
     * The result is written as params.fileName plus .pdf under outputDir. A null params throws
     * before the try, which ends the thread without a callback. Otherwise the callback runs on
     * that thread with the new path or null.
     */
    public void addText(final Context context, final String inputPath, final String outputDir, final TextStampParams params, final TextStampCallback callback)
    {
        final Thread thread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String outputFile = StringFormatUtils.appendTwoStringsToString(new StringBuilder().append(outputDir).append('/'), params.fileName,
                                ".pdf");
                        String outputPathUsed = null;
                        PdfReader pdfReader = null;
                        FileOutputStream fileOutputStream = null;
                        try
                        {
                            pdfReader = new PdfReader(inputPath);
                            fileOutputStream = new FileOutputStream(outputFile);
                            PdfStamper stamper = new PdfStamper(pdfReader, fileOutputStream);
                            // Create the phrase
                            Font font = new Font(params.fontFamily,params.fontSize,params.style);
                            font.setColor((params.color >> 16) & 0xFF, (params.color >> 8) & 0xFF, params.color & 0xFF);
                            Phrase myParagraph = new Phrase(params.text,font);
                            // The colour's alpha becomes the stamp's opacity.
                            PdfGState opacity = new PdfGState();
                            opacity.setFillOpacity(((params.color >>> 24) & 0xFF) / 255f);

                            int n = pdfReader.getNumberOfPages();
                            float x, y;
                            for (int p = 1; p <= n; p++)
                            {
                                // Includes the page's /Rotate, so width and height swap on a page
                                // turned 90 degrees. An A4 page of 595x842 gives centre 297.5,
                                // 421.
                                Rectangle pageSize = pdfReader.getPageSizeWithRotation(p);
                                x = (pageSize.getLeft() + pageSize.getRight()) / 2; //x-coordinate of the center position
                                y = (pageSize.getTop() + pageSize.getBottom()) / 2; //y-coordinate of the center position
                                // Over content lies above the page's own content, so page images
                                // cannot hide the stamp. showTextAligned draws one unwrapped line,
                                // turned params.rotation degrees about the centre.
                                PdfContentByte over = stamper.getOverContent(p); //get ref to page p
                                over.saveState();
                                over.setGState(opacity);
                                //add the watermark text centered at ( x, y )
                                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, myParagraph, x, y, params.rotation);
                                over.restoreState();
                            }
                            stamper.close();
                            pdfReader.close();
                            outputPathUsed = outputFile;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            closeQuietly(pdfReader, fileOutputStream);
                            // If reading failed, the file may not exist yet, and delete then just
                            // returns false.
                            new File(outputFile).delete();
                            outputPathUsed = null;
                        }

                        // Also runs after failure, for a path that was just deleted.
                        FileUtils.scanFile(context,outputFile,null);

                        if (callback != null)
                        {
                            callback.onComplete(outputPathUsed);
                        }
                    }
                }
        );
        thread.start();
    }

    static void closeQuietly(PdfReader pdfReader, FileOutputStream fileOutputStream)
    {
        if (pdfReader != null)
        {
            try { pdfReader.close(); } catch (RuntimeException ignored) { }
        }
        if (fileOutputStream != null)
        {
            try { fileOutputStream.close(); } catch (IOException ignored) { }
        }
    }

    public interface TextStampCallback
    {
        void onComplete(String stampedPdf);
    }
}

package app.pdf2;

import android.content.Context;
import android.text.TextUtils;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import app.pdf.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Class for securing and unsecuring a PDF file
 */

public class PdfPasswordHelper
{

    /**
     * Neither method keeps state between calls, so one shared instance serves every caller.
     */
    public static PdfPasswordHelper instance = new PdfPasswordHelper();

    /**
     * Runs on a new background thread and writes an unencrypted copy to outputPath, replacing any
     * file already there. The callback runs on that worker thread with outputPath on success or
     * null on any failure. Callers must switch to the UI thread themselves.
     */
    public void unlockPdf(final Context context, final String inputPath,final String outputPath, final String password, final PasswordCallback callback)
    {
        final Thread thread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String outputPathUsed = null;
                        // Open with the master password and accept it only if the given password is the user password
                        try
                        {
                            // Must match the owner password set in encryptPdf, or files encrypted
                            // there always fall through to the second attempt below.
                            String currentlyUsed = "OkPDF";
                            PdfReader reader = new PdfReader(inputPath, (currentlyUsed.getBytes(Charset.forName("UTF-8"))));
                            // If this yields null, Arrays.equals returns false and the second
                            // attempt runs.
                            byte[] userPas = reader.computeUserPassword();
                            if(Arrays.equals(password.getBytes(Charset.forName("UTF-8")),userPas))
                            {
                                // The stamper writes the file when closed. It is closed before the
                                // reader because it still reads pages from it.
                                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
                                stamper.close();
                                reader.close();
                                outputPathUsed = outputPath;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            outputPathUsed = null;
                        }

                        // Reached when the fixed password could not open the file or the typed
                        // password did not match. The file is then opened with the typed password
                        // itself, which covers files encrypted elsewhere.
                        if(TextUtils.isEmpty(outputPathUsed))
                        {
                            try
                            {
                                PdfReader reader = new PdfReader(inputPath, (password.getBytes(Charset.forName("UTF-8"))));
                                reader.setModificationAllowedWithoutOwnerPassword(true);
                                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
                                stamper.close();
                                reader.close();
                                outputPathUsed = outputPath;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                new File(outputPath).delete();//Delete the partially generated PDF
                                outputPathUsed = null;
                            }
                        }

                        // Runs after success and failure alike, with outputPath even when that
                        // file was just deleted.
                        FileUtils.scanFile(context,outputPath,null);
                        if (callback != null)
                        {
                            callback.onComplete(outputPathUsed);
                        }

                    }
                }
        );
        thread.start();
    }

    /**
     * Runs on a new background thread with AES 128. The given password becomes the user password
     * and the fixed one the owner password, and only printing and copying are allowed. The
     * callback runs on the worker thread with outputPath or null.
     */
    public void encryptPdf(final Context context, final String inputPath, final String outputPath, final String password, final PasswordCallback callback)
    {
        final Thread thread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String outputPathUsed = null;
                        try
                        {
                            PdfReader reader = new PdfReader(inputPath);
                            // Set on this reader only. It must be set before the PdfStamper is
                            // built, which otherwise rejects a reader opened without full
                            // permissions.
                            reader.setModificationAllowedWithoutOwnerPassword(true);
                            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
                            String masterPassword = "OkPDF";
                            // Must come before close, since encryption is applied when the stamper
                            // writes the file.
                            stamper.setEncryption(password.getBytes(Charset.forName("UTF-8")), masterPassword.getBytes(Charset.forName("UTF-8")), PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
                            stamper.close();
                            reader.close();
                            outputPathUsed = outputPath;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            outputPathUsed = null;
                            new File(outputPath).delete();//Delete the partially generated pdf
                        }

                        FileUtils.scanFile(context,outputPath,null);

                        if (callback != null)
                        {
                            callback.onComplete(outputPathUsed);
                        }
                    }
                }
        );
        thread.start();
    }

    public interface PasswordCallback
    {
        void onComplete(String path);
    }
}

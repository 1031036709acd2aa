/*
 * Stream helpers: one copies an input stream into a file at a given path, replacing any existing
 * file, and the other reads a stream fully into a byte array. Both close the input stream they are
 * given, so callers must not use it afterwards.
 */
package app.util2;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class StreamUtils
{
    public static final int INITIAL_VALUE;

    static
    {
        INITIAL_VALUE = 0;
        new SimpleDateFormat("", Locale.ENGLISH);
    }

    public static File copyToFile(InputStream input, String name) throws IOException
    {
        File file = new File(name);
        if (!file.getParentFile().exists())
        {
            file.mkdirs();
        }
        // Any existing file is deleted and created again, so the copy always starts from an empty
        // file.
        if (file.exists())
        {
            file.delete();
        }
        file.createNewFile();
        OutputStream output = null;
        try
        {
            output = new FileOutputStream(file);
            byte[] bytes = new byte[8192];
            int read = 0;
            // The loop runs while read returns a positive count; end of stream (-1), or a read of
            // 0 bytes, ends the copy.
            while ((read = input.read(bytes)) > 0)
            {
                output.write(bytes, 0, read);
            }
            output.flush();
        }
        finally
        {
            if (input != null)
            {
                input.close();
            }
            if (output != null)
            {
                output.close();
            }
        }
        return file;
    }

    public static byte[] readAll(InputStream inputStream) throws IOException
    {
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = null;
        try
        {
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Reads in 1 KB chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            bytes = outputStream.toByteArray();
            return bytes;
        }
        catch (Throwable e)
        {
            // Read errors are logged and swallowed, so the method returns null; only failures
            // while closing in the finally block reach the caller as IOException.
            Log.w("HttpUtils", " readInputStream failed , error is : " + e.getMessage());
        }
        finally
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
            if (outputStream != null)
            {
                outputStream.close();
            }
        }
        // Reached only after the catch, so bytes is still null here.
        return bytes;
    }
}

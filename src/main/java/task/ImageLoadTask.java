/*
 * doInBackground fetches and decodes on a worker thread, and onPostExecute sets the result on the
 * main thread.
 */
package task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image at url in the background and shows it in imageView. On failure the view keeps
 * what it shows.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final ImageView imageView;
    private final String url;

    public ImageLoadTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A slow server fails within three seconds per step; a timeout is an IOException, so
            // the result is null.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                // Data that does not decode as an image also gives null, which is handled like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                // This runs after try-with-resources has closed the stream, on success and failure
                // alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

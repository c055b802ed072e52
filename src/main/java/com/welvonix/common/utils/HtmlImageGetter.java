/*
 * Supplies images for HTML shown in a TextView without blocking: getDrawable returns a small white
 * placeholder at once and starts a GetImgTask that downloads the image in the background. When the
 * bitmap arrives, onPostExecute adds it as a second level of that same LevelListDrawable, switches
 * to it, sizes it to the image and re-sets the TextView text so the layout picks up the new size.
 * downloadBitmap fetches with a fresh HTTP client per call and returns null on a non-200 status,
 * any exception or running out of memory, which leaves the placeholder showing.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HtmlImageGetter implements Html.ImageGetter {
    Context mContext;
    TextView mTextView;
    /**
     * Holds the bitmap decoded most recently by any task; it is written on the download thread.
     */
    private Bitmap bitmap;

    public HtmlImageGetter(Context mContext, TextView mTextView) {
        this.mContext = mContext;
        this.mTextView = mTextView;
    }

    @Override
    public Drawable getDrawable(String url) {
        // The same instance is returned to Html and later changed by the task, so the span that
        // holds it ends up showing the real image; level 0 is the white placeholder.
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, new ColorDrawable(Color.WHITE));
        drawable.setLevel(0);
        // A 5x5 pixel box gives the placeholder a size to lay out before the image is known.
        drawable.setBounds(0, 0, 5, 5);
        // AsyncTask runs doInBackground off the main thread and onPostExecute back on it, which is
        // what allows the TextView update there.
        new GetImgTask(drawable, url).execute();
        return drawable;
    }


    class GetImgTask extends AsyncTask<Void, Void, Bitmap> {
        String mUrl;
        LevelListDrawable mDrawable;
        public GetImgTask(LevelListDrawable drawable, String url) {
            mUrl = url;
            mDrawable = drawable;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return downloadBitmap(mUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result means the download failed, so the drawable stays on level 0.
            if (bitmap != null) {
                BitmapDrawable defaultDrawable = new BitmapDrawable(mContext.getResources(), bitmap);

                // The level range 1..1 means only level 1 selects the bitmap, so setLevel(1) swaps
                // out the placeholder.
                mDrawable.addLevel(1, 1, defaultDrawable);
                mDrawable.setLevel(1);
                mDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable
                        .getIntrinsicHeight());
                // Setting the same text again makes the TextView measure and draw again, so the
                // enlarged bounds take effect.
                mTextView.setText(mTextView.getText());
            }
        }
    }

    /**
     * 下载图片网络
     */
    Bitmap downloadBitmap(String url) {
        Log.d("Html", "Prepare to download " + url);
        final CloseableHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; a 404 or a redirect status returns null here.
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("Html", "Error " + statusCode +" while retrieving bitmap from " + url);
                return null;
            }
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    // The wrapper makes each skip requested during decoding complete even when the
                    // network stream yields fewer bytes at a time.
                    bitmap = BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
                    return bitmap;
                } catch (OutOfMemoryError e) {
                    Log.d("hck", "Out of mem! in HtmlImageGetter "+ url );
                    return null;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Runs after the stream is closed, on return or error alike, releasing the
                    // rest of the response.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from closing the stream, aborts the request, is logged,
            // and the method falls through to return null.
            getRequest.abort();
            Log.w("Html", "Error while retrieving bitmap from " + url, e);
        } finally {
            HttpClientUtils.closeQuietly(client);
        }
        return null;
    }


    /**
     * skip() 一直跳过，直到跳够 n 个字节或到达流末尾
     */
    static class FlushedInputStream extends FilterInputStream {

        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(final long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                // Example: asked for 10 bytes, in.skip returns 0, so one byte is read and counted
                // and the loop asks for the remaining 9; a read of -1 ends the loop with the count
                // so far.
                if (bytesSkipped == 0L) {
                    int b = read();
                    if (b < 0) {
                        break; // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }
}

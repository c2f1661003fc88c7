/*
 * ImageView whose setImageURL fetches a picture over HTTP GET on a new thread, decodes it and
 * hands the Bitmap to a main-looper handler that sets it, since views may only be touched on the
 * main thread.
 */
package com.garlaria.naming.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that loads its picture from a URL off the main thread and shows it on the main
 * thread.
 */
public class MyImageView extends ImageView {
    private final int SUCCESS = 0;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts its own thread; when calls overlap, whichever download finishes last sets
     * the picture.
     */
    public void setImageURL(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(path).openConnection();
                    conn.setRequestMethod("GET");
                    // Only a read timeout is set; the connect wait keeps the platform default.
                    conn.setReadTimeout(5 * 1000);
                    // A non-200 reply, a body that does not decode, or any exception leaves the
                    // current picture as it is.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // decodeStream returns null for data that is not an image.
                        if (bitmap != null) {
                            handler.obtainMessage(SUCCESS, bitmap).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
}

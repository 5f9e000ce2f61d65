/*
 * Each with() call makes a new builder. load, placeholder, error and listener store their values
 * and return that same builder, and into starts the work. Downloads run on a shared pool of three
 * threads, so at most three run at once and later ones wait in the pool's queue. Results come back
 * to the main thread through a Handler on the main looper, because views may only be touched
 * there.
 */
package com.dorrora.baselibrary.core.lib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorrora.baselibrary.core.lib.imageloader.load.DataSource;
import com.dorrora.baselibrary.core.lib.imageloader.load.engine.LoadException;
import com.dorrora.baselibrary.core.lib.imageloader.request.ImageLoadListener;
import com.dorrora.baselibrary.core.lib.imageloader.request.target.ImageTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from a URL into an ImageView: it shows the placeholder, fetches and decodes off
 * the main thread, then on the main thread tells the listener and sets the picture, or the error
 * picture when the fetch or the decoding fails.
 */
public class ImageLoader {

    /**
     * Shared by every loader and never shut down; its three threads bound how many pictures
     * download at the same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private int placeholderId;
    private int errorId;
    private ImageLoadListener<Drawable> listener;

    /**
     * Private, so with() is the only way to get a builder.
     */
    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Must be set before into. A malformed URL makes fetch throw MalformedURLException, which is
     * an IOException, so it takes the error path.
     */
    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /**
     * 0 means no placeholder: the view then keeps its current picture until the load ends.
     */
    public ImageLoader placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /**
     * 0 means no error picture: on failure the view keeps whatever it already shows.
     */
    public ImageLoader error(int resId) {
        errorId = resId;
        return this;
    }

    public ImageLoader listener(ImageLoadListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void into(final ImageView view) {
        // The default placement, used when there is no listener or the listener returns false.
        final ImageTarget<Drawable> target = new ImageTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                view.setImageDrawable(resource);
            }
        };
        // Runs on the calling thread, so into must be called on the main thread.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch runs here on a pool thread; the drawable is built here too, so only
                    // the finished object crosses to the main thread.
                    final Drawable drawable = new BitmapDrawable(context.getResources(), fetch());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A listener that returns true has placed the picture itself, so the
                            // target is skipped; with no listener, or one that returns false, the
                            // view gets the drawable.
                            if (listener == null || !listener.onResourceReady(drawable, url, target, DataSource.REMOTE, true)) {
                                target.onResourceReady(drawable);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadException exception = new LoadException("Failed to load " + url, e);
                            // The error picture is set only when no listener claimed the failure
                            // and errorId is nonzero; otherwise the view keeps the placeholder.
                            if ((listener == null || !listener.onLoadFailed(exception, url, target, true)) && errorId != 0) {
                                target.onResourceReady(context.getDrawable(errorId));
                            }
                        }
                    });
                }
            }
        });
    }

    private Bitmap fetch() throws IOException {
        // openConnection does not connect yet. getInputStream below does, and it throws an
        // IOException on a network failure or an HTTP error status.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for bytes that are not a picture; raising an IOException
            // routes that case to the error picture.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}

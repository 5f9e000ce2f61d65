package com.dorrora.baselibrary.core.lib.imageloader.request.target;

/**
 * Where a loaded picture goes.
 */
public interface ImageTarget<R> {
    /**
     * ImageLoader calls this on the main thread with either the loaded picture or the error
     * picture.
     */
    void onResourceReady(R resource);
}

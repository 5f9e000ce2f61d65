package com.dorrora.baselibrary.core.lib.imageloader.request;

import com.dorrora.baselibrary.core.lib.imageloader.load.DataSource;
import com.dorrora.baselibrary.core.lib.imageloader.load.engine.LoadException;
import com.dorrora.baselibrary.core.lib.imageloader.request.target.ImageTarget;

/**
 * Hears how a load ended, on the main thread; returning true means the listener has placed the
 * result itself, false lets the loader place it.
 */
public interface ImageLoadListener<R> {
    /**
     * ImageLoader passes the URL as model and always true as isFirstResource, because each load
     * yields a single result.
     */
    boolean onLoadFailed(LoadException e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource,
            boolean isFirstResource);
}

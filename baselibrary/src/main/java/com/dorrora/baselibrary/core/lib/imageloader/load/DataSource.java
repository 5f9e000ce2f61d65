package com.dorrora.baselibrary.core.lib.imageloader.load;

/**
 * Where a loaded picture came from.
 */
public enum DataSource {
    /**
     * ImageLoader only fetches from a URL, so it always reports this value.
     */
    REMOTE
}

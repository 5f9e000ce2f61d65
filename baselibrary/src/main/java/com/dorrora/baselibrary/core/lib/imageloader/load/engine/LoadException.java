package com.dorrora.baselibrary.core.lib.imageloader.load.engine;

/**
 * Why a picture could not be fetched or decoded.
 */
public class LoadException extends Exception {
    /**
     * Wraps the IOException from the fetch or decode as its cause, with a message naming the URL.
     */
    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}

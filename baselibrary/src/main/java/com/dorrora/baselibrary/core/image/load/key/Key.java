package com.dorrora.baselibrary.core.image.load.key;

import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that identifies a loaded resource by what it adds to a digest.
 */
public interface Key {
    /**
     * Text added to a digest is encoded with this charset, so equal strings give equal bytes on
     * every device.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);
}

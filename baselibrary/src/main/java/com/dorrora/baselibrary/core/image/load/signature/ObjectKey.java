/*
 * Wraps any non-null object as a Key. Equality and hash come from the wrapped object, while the
 * digest comes from its toString text.
 */
package com.dorrora.baselibrary.core.image.load.signature;

import android.support.annotation.NonNull;

import com.dorrora.baselibrary.core.image.load.key.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A key that is only equal to other ObjectKeys wrapping an equal object. */
public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Objects with the same toString text give the same digest even when equals says they differ.
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }
}

package com.dorrora.baselibrary.core.image.load.signature;

import android.support.annotation.NonNull;

import com.dorrora.baselibrary.core.image.load.key.Key;

import java.security.MessageDigest;

/** A stateless key that has no contents and is always equal to all other empty signatures. */
public final class EmptySignature implements Key {
  /**
   * There is only ever this one instance, so the inherited identity equality already makes all
   * empty signatures equal.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature obtain() {
    return INSTANCE;
  }

  private EmptySignature() {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}

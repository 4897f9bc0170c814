package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A no-op key that produces the same values for all pairs of objects.
 *
 */
public final class EmptySignature implements Key {
  /**
   * Only this one instance exists, so the identity equals and hashCode inherited from Object treat
   * all EmptySignatures as equal.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {
    // Empty constructor to make accidental instantiation harder.
  }

  public static EmptySignature obtain() {
    return INSTANCE;
  }

  /**
   * Adds no bytes, so a combined disk key depends only on the other keys.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}

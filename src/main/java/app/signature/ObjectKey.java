package app.signature;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An immutable, equatable wrapper that uses the given key object's hash code and equals
 * implementations to generate Key equals and hash codes.
 *
 */
public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(Object object) {
    // Null is rejected here, so equals and hashCode never meet a null object.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override public boolean equals(Object o) {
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
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The disk key comes from toString while equality comes from equals, so the wrapped object
    // needs a toString that stays stable across runs.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}

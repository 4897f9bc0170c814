/*
 * Builds a cache key from the app-version key of AppVersionSignatureCache plus the night-mode bits
 * of the current configuration, so keys differ between day and night mode; equality, hashing and
 * the disk-cache digest each combine both parts.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A Key that creates a signature from the application version and
 *     ui mode
 */
public final class UiModeSignature implements Key {

  private final int uiMode;
  private final Key wrappedSignature;

  private UiModeSignature(int uiMode, Key wrappedSignature) {
    this.uiMode = uiMode;
    this.wrappedSignature = wrappedSignature;
  }

  public static Key obtain(Context context) {
    Key versionSignature = AppVersionSignatureCache.obtain(context);
    // The mask keeps only the night-mode bits, so other uiMode changes such as the device type
    // leave the key unchanged.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, versionSignature);
  }

  @Override public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      return uiMode == other.uiMode && wrappedSignature.equals(other.wrappedSignature);
    }
    return false;
  }

  @Override public int hashCode() {
    return Util.hashCode(wrappedSignature, uiMode);
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    wrappedSignature.updateDiskCacheKey(messageDigest);
    // The version key feeds the digest first, then the mode as four big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}

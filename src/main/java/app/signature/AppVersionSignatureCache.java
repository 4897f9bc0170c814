package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 *     Creates and caches application version signature keys.
 */
public final class AppVersionSignatureCache {
  /**
   * Keyed by package name and never cleared, so one signature per package lasts for the life of
   * the process.
   */
  private static final ConcurrentMap<String, Key> signatures = new ConcurrentHashMap<>();

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  private static String getVersionString(PackageInfo packageInfo) {
    // If package info is unavailable, a random UUID stands in, so the resulting key matches no key
    // built in an earlier process run.
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID()
        .toString();
  }

  private static Key createSignature(Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    String versionCode = getVersionString(packageInfo);
    return new ObjectKey(versionCode);
  }

  /**
   * Returns a signature for the given context representing the current
   * application version.
   */
  public static Key obtain(Context context) {
    String packageName = context.getPackageName();
    Key signature = signatures.get(packageName);
    if (signature == null) {
      signature = createSignature(context);
      // putIfAbsent keeps whichever signature was stored first, so every caller ends up sharing
      // one instance even when two threads build one at once.
      Key currentSignature = signatures.putIfAbsent(packageName, signature);
      // We don't care if we lose the race this just means we'll clobber another identical signature
      // with this one, the resulting object is still valid, just slightly less efficient. In the
      // case that currentSignaure is non-null, no big deal, our local copy can just be GC'd.
      if (currentSignature != null) {
        signature = currentSignature;
      }
    }
    return signature;
  }
}

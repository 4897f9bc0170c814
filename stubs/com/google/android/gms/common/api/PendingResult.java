// Stand-in for Google Play services' PendingResult (play-services-base, not rebuilt here): the
// stand-in's calls are done when they return; callers ignore the result.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
}

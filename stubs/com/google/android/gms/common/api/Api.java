// Stand-in for Google Play services' Api token (play-services-base, not rebuilt here): names an API
// added to a GoogleApiClient; see GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api(String name) {
    }
}

// Stand-in for the Facebook SDK's entry point (facebook-core is served but cannot sign in or log
// events here): initialisation has nothing to set up.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setAutoInitEnabled(boolean flag) {}

    public static void fullyInitialize() {}
}

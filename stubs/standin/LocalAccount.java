// Stand-in support (not an SDK): the one local account that every sign-in stand-in (Google,
// Facebook, Kakao, Naver) signs in, since no sign-in service can be reached here. A setting names
// it: the system properties local.account.id, local.account.name, local.account.email and
// local.account.photo, with the defaults below.
package standin;

import android.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalAccount {
    private LocalAccount() {}

    public static String id() { return System.getProperty("local.account.id", "1000000001"); }
    public static String name() { return System.getProperty("local.account.name", "Local User"); }
    public static String email() { return System.getProperty("local.account.email", "local.user@example.com"); }
    public static String photo() { return System.getProperty("local.account.photo", ""); }

    /** A JWT (as an ID token is), unsigned, whose claims name the account: sub, email, name, picture. */
    public static String idToken(String issuer, String audience) {
        try {
            JSONObject claims = new JSONObject().put("iss", issuer).put("aud", audience == null ? "" : audience)
                    .put("sub", id()).put("email", email()).put("name", name()).put("picture", photo());
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + "." + encode("unsigned");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

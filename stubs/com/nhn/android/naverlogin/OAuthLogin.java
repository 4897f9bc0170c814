// Stand-in for the Naver login SDK's OAuthLogin (the Naver login SDK is not served here): the login
// signs in the one local account (standin.LocalAccount) without asking once init has named the client,
// and issues an access token that the stand-in Naver profile endpoint (standin.NaverProfileServer, on
// loopback, started here on demand) answers for.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import java.util.UUID;
import standin.NaverProfileServer;

public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();

    private String clientId;
    private String accessToken;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDesc = "";

    public static OAuthLogin getInstance() { return INSTANCE; }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        if (clientId == null || clientId.isEmpty()) {
            lastErrorCode = OAuthErrorCode.ERROR_NO_CATAGORIZED;
            lastErrorDesc = "client id is not set";
            handler.sendEmptyMessage(0);
            return;
        }
        accessToken = UUID.randomUUID().toString();
        NaverProfileServer.start().allow(accessToken);
        lastErrorCode = OAuthErrorCode.NONE;
        lastErrorDesc = "";
        handler.sendEmptyMessage(1);
    }

    public String getAccessToken(Context context) { return accessToken; }

    public OAuthErrorCode getLastErrorCode(Context context) { return lastErrorCode; }

    public String getLastErrorDesc(Context context) { return lastErrorDesc; }

    public void logout(Context context) {
        if (accessToken != null) NaverProfileServer.start().revoke(accessToken);
        accessToken = null;
    }
}

// Stand-in for the Naver login SDK's OAuthErrorCode (the Naver login SDK is not served here).
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE(""), CLIENT_USER_CANCEL("user_cancel"), ERROR_NO_CATAGORIZED("error_no_categorized");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() { return code; }
}

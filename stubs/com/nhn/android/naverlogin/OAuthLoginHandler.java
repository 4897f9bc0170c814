// Stand-in for the Naver login SDK's OAuthLoginHandler (the Naver login SDK is not served here): the
// login reports its outcome as a message, which calls run(success) on the handler's looper.
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class OAuthLoginHandler extends Handler {
    public OAuthLoginHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void run(boolean success);

    @Override
    public void handleMessage(Message msg) {
        run(msg.what == 1);
    }
}

package callback;

import android.view.View;

/**
 * A click listener that hands each click with its fixed source id to the binding that made it.
 */
public final class CallbackListener implements View.OnClickListener {
  final ClickCallback mListener;

  final int mSourceId;

  public CallbackListener(ClickCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface ClickCallback {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}

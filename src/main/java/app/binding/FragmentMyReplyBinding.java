/*
 * Abstract binding exposing the views of fragment_my_reply: an empty-state LinearLayout, a
 * RecyclerView and three TextViews. It declares no binding variables. Its static inflate and bind
 * methods forward to ViewDataBinding.inflateInternal or bind, using this layout id and the default
 * component when none is given. The concrete subclass then supplies the located views through the
 * protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

public abstract class FragmentMyReplyBinding extends ViewDataBinding {

  public final LinearLayout emptyLayout;

  public final RecyclerView recyclerView;

  public final TextView tvMyLike;

  public final TextView tvMyReply;

  public final TextView tvMyTalk;

  /**
   * Only the generated subclass calls this, passing views it has already mapped; the fields are
   * final, so they never change after construction.
   */
  protected FragmentMyReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyLayout, RecyclerView recyclerView, TextView tvMyLike, TextView tvMyReply,
      TextView tvMyTalk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.tvMyLike = tvMyLike;
    this.tvMyReply = tvMyReply;
    this.tvMyTalk = tvMyTalk;
  }

  /**
   * Inflates without a parent and leaves the view unattached.
   */
  public static FragmentMyReplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyReplyBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_reply, null, false, component);
  }

  /**
   * With attachToRoot true, the inflated view is added to root.
   */
  public static FragmentMyReplyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyReplyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_reply, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated fragment_my_reply layout, because the lookup uses
   * that layout id.
   */
  public static FragmentMyReplyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyReplyBinding bind(View view, Object component) {
    return (FragmentMyReplyBinding)bind(component, view, R.layout.fragment_my_reply);
  }
}

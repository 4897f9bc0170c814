/*
 * Abstract binding exposing six views of layout_tip_and_talk_header: a delete-search image, an
 * EditText, a banner FrameLayout and three TextViews. It declares no variables. The static inflate
 * and bind methods pass this layout id and, when none is given, the default component to
 * ViewDataBinding's inflateInternal or bind. The concrete subclass then fills the final view
 * fields through the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class LayoutTipAndTalkHeaderBinding extends ViewDataBinding {

  public final ImageView btnDelSearch;

  public final EditText editContent;

  public final FrameLayout layoutBanner;

  public final TextView tvTalkFavorite;

  public final TextView tvTalkMy;

  public final TextView tvTalkRecently;

  /**
   * Called by the generated subclass with views it has already located; the base receives only the
   * component, the root and the observable field count.
   */
  protected LayoutTipAndTalkHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnDelSearch, EditText editContent,
      FrameLayout layoutBanner, TextView tvTalkFavorite, TextView tvTalkMy,
      TextView tvTalkRecently) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelSearch = btnDelSearch;
    this.editContent = editContent;
    this.layoutBanner = layoutBanner;
    this.tvTalkFavorite = tvTalkFavorite;
    this.tvTalkMy = tvTalkMy;
    this.tvTalkRecently = tvTalkRecently;
  }

  /**
   * Inflates with no parent and without attaching the view.
   */
  public static LayoutTipAndTalkHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTipAndTalkHeaderBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_tip_and_talk_header, null, false, component);
  }

  /**
   * If attachToRoot is true, the header is added to root at once; if false, the caller must add it
   * later.
   */
  public static LayoutTipAndTalkHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTipAndTalkHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_tip_and_talk_header, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated layout_tip_and_talk_header, because the layout id
   * keys the lookup.
   */
  public static LayoutTipAndTalkHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTipAndTalkHeaderBinding bind(View view, Object component) {
    return (LayoutTipAndTalkHeaderBinding)bind(component, view, R.layout.layout_tip_and_talk_header);
  }
}

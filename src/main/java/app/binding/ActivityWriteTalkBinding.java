/*
 * Holds typed references to the views of the activity_write_talk layout, plus a UserProfile
 * variable. The static factories are the only way to create an instance. They either inflate that
 * layout or attach to a view already inflated from it. The short overloads pass the default
 * binding component to the deprecated ones, which call ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_write_talk. The data binding runtime then builds a concrete subclass,
 * which passes each mapped view to the protected constructor and supplies setUserData.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.keys.UserProfile;

public abstract class ActivityWriteTalkBinding extends ViewDataBinding {

  public final FrameLayout btnBack;

  public final TextView btnInputPhoto;

  public final TextView btnRemovePhoto;

  public final TextView btnSubmit;

  public final LinearLayout btnWarning;

  public final LinearLayout checkLayoutEtc;

  public final LinearLayout checkLayoutTalk;

  public final LinearLayout checkLayoutTip;

  public final FrameLayout checkWriteTip;

  public final EditText editContent;

  public final ImageView imgCheckEtc;

  public final ImageView imgCheckTalk;

  public final ImageView imgCheckTip;

  public final ImageView imgInputImg;

  public final FrameLayout layoutAvatar;

  public final FrameLayout layoutInputImg;

  public final TextView tvTalkEtc;

  public final TextView tvTalkTalk;

  public final TextView tvTalkTip;

  public final TextView tvUserName;

  /**
   * Protected so that the subclass's setUserData can write it; it stays null until a profile is
   * set, and getUserData returns whatever is currently stored.
   */
  protected UserProfile userData;

  /**
   * Called only by the generated subclass, which passes views it has already located;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ActivityWriteTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, TextView btnInputPhoto, TextView btnRemovePhoto, TextView btnSubmit,
      LinearLayout btnWarning, LinearLayout checkLayoutEtc, LinearLayout checkLayoutTalk,
      LinearLayout checkLayoutTip, FrameLayout checkWriteTip, EditText editContent,
      ImageView imgCheckEtc, ImageView imgCheckTalk, ImageView imgCheckTip, ImageView imgInputImg,
      FrameLayout layoutAvatar, FrameLayout layoutInputImg, TextView tvTalkEtc, TextView tvTalkTalk,
      TextView tvTalkTip, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnInputPhoto = btnInputPhoto;
    this.btnRemovePhoto = btnRemovePhoto;
    this.btnSubmit = btnSubmit;
    this.btnWarning = btnWarning;
    this.checkLayoutEtc = checkLayoutEtc;
    this.checkLayoutTalk = checkLayoutTalk;
    this.checkLayoutTip = checkLayoutTip;
    this.checkWriteTip = checkWriteTip;
    this.editContent = editContent;
    this.imgCheckEtc = imgCheckEtc;
    this.imgCheckTalk = imgCheckTalk;
    this.imgCheckTip = imgCheckTip;
    this.imgInputImg = imgInputImg;
    this.layoutAvatar = layoutAvatar;
    this.layoutInputImg = layoutInputImg;
    this.tvTalkEtc = tvTalkEtc;
    this.tvTalkTalk = tvTalkTalk;
    this.tvTalkTip = tvTalkTip;
    this.tvUserName = tvUserName;
  }

  /**
   * Left abstract because only the concrete subclass knows which dirty flags, if any, a new
   * profile should raise before the next binding pass.
   */
  public abstract void setUserData(UserProfile userData);

  public UserProfile getUserData() {
    return userData;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container.
   */
  public static ActivityWriteTalkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWriteTalkBinding inflate(LayoutInflater inflater,
      Object component) {
    // inflateInternal inflates the layout and returns its binding; the result is typed as this
    // class by the method's generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_write_talk, null, false, component);
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when false, root is used only to
   * build layout parameters.
   */
  public static ActivityWriteTalkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWriteTalkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_write_talk, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated activity_write_talk layout, because the lookup is
   * keyed by that layout id.
   */
  public static ActivityWriteTalkBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWriteTalkBinding bind(View view, Object component) {
    return (ActivityWriteTalkBinding)bind(component, view, R.layout.activity_write_talk);
  }
}

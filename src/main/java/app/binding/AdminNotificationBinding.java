/*
 * Gives typed access to the admin notification screen's views. These are a back and a search
 * ImageView, text buttons (btnAll, btnIndividual, btnKo, btnJa, btnEn, btnSendMessage), name and
 * message EditTexts, three LinearLayout containers, and labels for username, token and language.
 * The class declares no bindable variables, so it only carries views, and all behavior such as
 * clicks, visibility and text is left to the code holding the binding. Instances come from the
 * inflate overloads on R.layout.activity_admin_notification or from bind on an existing view of
 * that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class AdminNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnEn;

  @NonNull
  public final TextView btnIndividual;

  @NonNull
  public final TextView btnJa;

  @NonNull
  public final TextView btnKo;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView btnSendMessage;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final EditText editName;

  /**
   * layoutIndivisual, layoutLanguageInfo and layoutUserInfo are plain containers. Nothing in this
   * class shows or hides them, so callers toggle their visibility.
   */
  @NonNull
  public final LinearLayout layoutIndivisual;

  @NonNull
  public final LinearLayout layoutLanguageInfo;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvToken;

  @NonNull
  public final TextView tvUsername;

  /**
   * Sixteen views arrive positionally, in field order. Nine share the TextView type and two each
   * share ImageView and EditText, so a swapped argument still compiles and silently binds the
   * wrong view.
   */
  protected AdminNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAll, ImageView btnBack, TextView btnEn, TextView btnIndividual, TextView btnJa,
      TextView btnKo, ImageView btnSearch, TextView btnSendMessage, EditText editMessage,
      EditText editName, LinearLayout layoutIndivisual, LinearLayout layoutLanguageInfo,
      LinearLayout layoutUserInfo, TextView tvLanguage, TextView tvToken, TextView tvUsername) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAll = btnAll;
    this.btnBack = btnBack;
    this.btnEn = btnEn;
    this.btnIndividual = btnIndividual;
    this.btnJa = btnJa;
    this.btnKo = btnKo;
    this.btnSearch = btnSearch;
    this.btnSendMessage = btnSendMessage;
    this.editMessage = editMessage;
    this.editName = editName;
    this.layoutIndivisual = layoutIndivisual;
    this.layoutLanguageInfo = layoutLanguageInfo;
    this.layoutUserInfo = layoutUserInfo;
    this.tvLanguage = tvLanguage;
    this.tvToken = tvToken;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static AdminNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdminNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_notification, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdminNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root and give it layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_notification, null, false, component);
  }

  public static AdminNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_admin_notification. An existing
    // binding tagged on the view is reused.
    return (AdminNotificationBinding)ViewDataBinding.bind(component, view, R.layout.activity_admin_notification);
  }
}

/*
 * Holds typed references to the views of the fragment_home layout, so callers reach them as fields
 * instead of looking them up by id. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view tree that is already inflated,
 * naming the same layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the component-taking form. The protected constructor
 * only stores the views it receives, so a concrete subclass must find each view and pass it in the
 * order of the parameters; the class declares no bindable variables.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdminTipMore;

  @NonNull
  public final ImageView btnAmdin;

  @NonNull
  public final FrameLayout btnChoiceRoom;

  @NonNull
  public final ImageView btnGotoMember;

  @NonNull
  public final ImageView btnGotoPlan;

  @NonNull
  public final ImageView btnGotoShopPlan;

  @NonNull
  public final ImageView btnGotoTodo;

  @NonNull
  public final LinearLayout btnMakePartner;

  @NonNull
  public final FrameLayout btnNotification;

  @NonNull
  public final Button btnReviewMore;

  @NonNull
  public final Button btnTipAndTalkMore;

  @NonNull
  public final Button btnVideoTipMore;

  @NonNull
  public final GridView layoutAdminTip;

  @NonNull
  public final GridView layoutHomeVideo;

  @NonNull
  public final LinearLayout layoutPartner;

  @NonNull
  public final GridView layoutReview;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout layoutTodayTodo;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ListView listviewTalk;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMember;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView toolbarNoAdBtn;

  @NonNull
  public final TextView tvBreakfast;

  @NonNull
  public final TextView tvDinner;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyMsg;

  @NonNull
  public final TextView tvEmptyPlan;

  @NonNull
  public final TextView tvEmptyShop;

  @NonNull
  public final TextView tvLunch;

  @NonNull
  public final TextView tvNotiCnt;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvShopping;

  @NonNull
  public final TextView tvTodoComplete;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdminTipMore, ImageView btnAmdin, FrameLayout btnChoiceRoom,
      ImageView btnGotoMember, ImageView btnGotoPlan, ImageView btnGotoShopPlan,
      ImageView btnGotoTodo, LinearLayout btnMakePartner, FrameLayout btnNotification,
      Button btnReviewMore, Button btnTipAndTalkMore, Button btnVideoTipMore,
      GridView layoutAdminTip, GridView layoutHomeVideo, LinearLayout layoutPartner,
      GridView layoutReview, LinearLayout layoutTip, LinearLayout layoutTodayTodo,
      ListView listview, ListView listviewTalk, ProgressBar pBar, ProgressBar progressBar,
      RecyclerView recyclerViewMember, ScrollView scrollView, ImageView toolbarNoAdBtn,
      TextView tvBreakfast, TextView tvDinner, TextView tvEmpty, TextView tvEmptyMsg,
      TextView tvEmptyPlan, TextView tvEmptyShop, TextView tvLunch, TextView tvNotiCnt,
      TextView tvRoomName, TextView tvShopping, TextView tvTodoComplete) {
    // _localFieldCount passes unchanged to ViewDataBinding, which sizes its table of observed
    // local fields from it. A subclass that passes 0 observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdminTipMore = btnAdminTipMore;
    this.btnAmdin = btnAmdin;
    this.btnChoiceRoom = btnChoiceRoom;
    this.btnGotoMember = btnGotoMember;
    this.btnGotoPlan = btnGotoPlan;
    this.btnGotoShopPlan = btnGotoShopPlan;
    this.btnGotoTodo = btnGotoTodo;
    this.btnMakePartner = btnMakePartner;
    this.btnNotification = btnNotification;
    this.btnReviewMore = btnReviewMore;
    this.btnTipAndTalkMore = btnTipAndTalkMore;
    this.btnVideoTipMore = btnVideoTipMore;
    this.layoutAdminTip = layoutAdminTip;
    this.layoutHomeVideo = layoutHomeVideo;
    this.layoutPartner = layoutPartner;
    this.layoutReview = layoutReview;
    this.layoutTip = layoutTip;
    this.layoutTodayTodo = layoutTodayTodo;
    this.listview = listview;
    this.listviewTalk = listviewTalk;
    this.pBar = pBar;
    this.progressBar = progressBar;
    this.recyclerViewMember = recyclerViewMember;
    this.scrollView = scrollView;
    this.toolbarNoAdBtn = toolbarNoAdBtn;
    this.tvBreakfast = tvBreakfast;
    this.tvDinner = tvDinner;
    this.tvEmpty = tvEmpty;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvEmptyPlan = tvEmptyPlan;
    this.tvEmptyShop = tvEmptyShop;
    this.tvLunch = tvLunch;
    this.tvNotiCnt = tvNotiCnt;
    this.tvRoomName = tvRoomName;
    this.tvShopping = tvShopping;
    this.tvTodoComplete = tvTodoComplete;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated root is added to root; with
   * false, root only supplies layout parameters for the inflated root.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding the data-binding mapper creates for
    // R.layout.fragment_home is a HomeFragmentBinding. Otherwise it throws ClassCastException.
    return (HomeFragmentBinding)inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater does not apply the layout_* attributes on the
    // layout's root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must add the returned root view to a
    // container itself.
    return (HomeFragmentBinding)inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Does not inflate anything. It wraps a view tree already inflated from fragment_home, using the
   * default component.
   */
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding mapper which binding class to build for this view, and
    // the result is cast as in the inflate forms.
    return (HomeFragmentBinding)bind(component, view, R.layout.fragment_home);
  }
}

/*
 * Gives typed access to thirty-six views of a layout with a LinearLayout root. The public
 * constructor has mapBindings find each view through the id table and fill a thirty-seven-slot
 * array; the private constructor casts slots 1–36 in order into the parent's constructor and keeps
 * slot 0 as root. invalidateAll marks one dirty bit and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Binding for fragment_home. Its views are found by id; nothing is bound to them.
 */
public class FragmentHomeBindingImpl extends HomeFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-to-slot table shared by all instances; built once in the static block before any
   * constructor runs.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots run 1 to 36 in this order, and the private constructor relies on it: slot 1 is cast to
    // Button, slot 3 to FrameLayout, slot 19 to ListView.
    sViewsWithIds.put(R.id.btn_admin_tip_more, 1);
    sViewsWithIds.put(R.id.btn_amdin, 2);
    sViewsWithIds.put(R.id.btn_choice_room, 3);
    sViewsWithIds.put(R.id.btn_goto_member, 4);
    sViewsWithIds.put(R.id.btn_goto_plan, 5);
    sViewsWithIds.put(R.id.btn_goto_shop_plan, 6);
    sViewsWithIds.put(R.id.btn_goto_todo, 7);
    sViewsWithIds.put(R.id.btn_make_partner, 8);
    sViewsWithIds.put(R.id.btn_notification, 9);
    sViewsWithIds.put(R.id.btn_review_more, 10);
    sViewsWithIds.put(R.id.btn_tip_and_talk_more, 11);
    sViewsWithIds.put(R.id.btn_video_tip_more, 12);
    sViewsWithIds.put(R.id.layout_admin_tip, 13);
    sViewsWithIds.put(R.id.layout_home_video, 14);
    sViewsWithIds.put(R.id.layout_partner, 15);
    sViewsWithIds.put(R.id.layout_review, 16);
    sViewsWithIds.put(R.id.layout_tip, 17);
    sViewsWithIds.put(R.id.layout_today_todo, 18);
    sViewsWithIds.put(R.id.listview, 19);
    sViewsWithIds.put(R.id.listview_talk, 20);
    // pBar and progress_bar are separate ids with separate slots, 21 and 22, both cast to
    // ProgressBar.
    sViewsWithIds.put(R.id.pBar, 21);
    sViewsWithIds.put(R.id.progress_bar, 22);
    sViewsWithIds.put(R.id.recycler_view_member, 23);
    sViewsWithIds.put(R.id.scroll_view, 24);
    sViewsWithIds.put(R.id.toolbar_no_ad_btn, 25);
    sViewsWithIds.put(R.id.tv_breakfast, 26);
    sViewsWithIds.put(R.id.tv_dinner, 27);
    sViewsWithIds.put(R.id.tv_empty, 28);
    sViewsWithIds.put(R.id.tv_empty_msg, 29);
    sViewsWithIds.put(R.id.tv_empty_plan, 30);
    sViewsWithIds.put(R.id.tv_empty_shop, 31);
    sViewsWithIds.put(R.id.tv_lunch, 32);
    sViewsWithIds.put(R.id.tv_noti_cnt, 33);
    sViewsWithIds.put(R.id.tv_room_name, 34);
    sViewsWithIds.put(R.id.tv_shopping, 35);
    sViewsWithIds.put(R.id.tv_todo_complete, 36);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public FragmentHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 37 is the 36 ids above plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: the binding observes nothing.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.GridView) bindings[13]
        , (android.widget.GridView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.GridView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.ListView) bindings[19]
        , (android.widget.ListView) bindings[20]
        , (android.widget.ProgressBar) bindings[21]
        , (android.widget.ProgressBar) bindings[22]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]
        , (android.widget.ScrollView) bindings[24]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[36]
        );
    // If the layout's root is not a LinearLayout this cast throws ClassCastException.
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on it.
    this.root.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set, so a rebind is requested right after construction.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts, including the initial -1 before invalidateAll replaces it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    // Accepts every id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock as invalidateAll keeps the flag and hasPendingBindings
      // consistent across threads.
      mDirtyFlags = 0;
    }
  }
}

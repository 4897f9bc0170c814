/*
 * Concrete binding for activity_my_partner: it finds the tagged views, hands them to
 * ActivityMyPartnerBinding, and tracks rebind state in one dirty-flag word. The constructor runs
 * mapBindings over the root, which fills an array with the root LinearLayout in slot 0 and the
 * views listed in sViewsWithIds in slots 1 to 19. There are no variables or observed fields, so
 * executeBindings only clears the flag and setVariable stores nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public class ActivityMyPartnerBindingImpl extends ActivityMyPartnerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. For example, R.id.btn_back maps to 1, so
   * bindings[1] is cast to FrameLayout and becomes btnBack. These slot numbers must match the
   * casts in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.btn_remove_room, 2);
    sViewsWithIds.put(R.id.btn_choice_room, 3);
    sViewsWithIds.put(R.id.edit_room_name, 4);
    sViewsWithIds.put(R.id.btn_modify_room_name, 5);
    sViewsWithIds.put(R.id.list_manager_info, 6);
    sViewsWithIds.put(R.id.layout_member_info, 7);
    sViewsWithIds.put(R.id.list_member_info, 8);
    sViewsWithIds.put(R.id.tv_empty_member, 9);
    sViewsWithIds.put(R.id.btn_make_partner, 10);
    sViewsWithIds.put(R.id.edit_search_user, 11);
    sViewsWithIds.put(R.id.btn_search_user, 12);
    sViewsWithIds.put(R.id.layout_search_result, 13);
    sViewsWithIds.put(R.id.layout_search_result_complete, 14);
    sViewsWithIds.put(R.id.tv_search_result, 15);
    sViewsWithIds.put(R.id.btn_invite_partner, 16);
    sViewsWithIds.put(R.id.tv_empty_search, 17);
    sViewsWithIds.put(R.id.tv_recommend_desc, 18);
    sViewsWithIds.put(R.id.btn_recommand, 19);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts at -1, so hasPendingBindings reads true even before invalidateAll runs. After that, any
   * nonzero value means a rebind is pending.
   */
  private long dirtyFlags = -1;

  public ActivityMyPartnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 20 covers the root in slot 0 plus the 19 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private ActivityMyPartnerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (TextView) bindings[16]
        , (TextView) bindings[10]
        , (ImageView) bindings[5]
        , (TextView) bindings[19]
        , (ImageView) bindings[2]
        , (ImageView) bindings[12]
        , (EditText) bindings[4]
        , (EditText) bindings[11]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[14]
        , (ListView) bindings[6]
        , (ListView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[15]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag on the root view once it has been collected. setRootTag then links the root
    // view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests the first binding pass.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound from variables here, so a pass only resets the flag, and hasPendingBindings
    // then returns false until the next invalidateAll.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}

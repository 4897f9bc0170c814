/*
 * Gives typed access to sixteen views of a layout whose root is a LinearLayout. The public
 * constructor has mapBindings fill a seventeen-slot array from the id table; the private
 * constructor casts slots 1–16 to the types the parent class expects and keeps slot 0 as the root.
 * There is no variable or observed field, so invalidateAll and executeBindings only set and clear
 * one dirty bit.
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
 * Binding for activity_admin_notification. Its views are found by id; nothing is bound to them.
 */
public class ChatSettingsBindingImpl extends AdminNotificationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its array slot; the slot numbers must match the cast order in the private
   * constructor, so edit_message at 9 is cast to EditText.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_all, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.btn_en, 3);
    sViewsWithIds.put(R.id.btn_individual, 4);
    sViewsWithIds.put(R.id.btn_ja, 5);
    sViewsWithIds.put(R.id.btn_ko, 6);
    sViewsWithIds.put(R.id.btn_search, 7);
    sViewsWithIds.put(R.id.btn_send_message, 8);
    sViewsWithIds.put(R.id.edit_message, 9);
    sViewsWithIds.put(R.id.edit_name, 10);
    sViewsWithIds.put(R.id.layout_indivisual, 11);
    sViewsWithIds.put(R.id.layout_language_info, 12);
    sViewsWithIds.put(R.id.layout_user_info, 13);
    sViewsWithIds.put(R.id.tv_language, 14);
    sViewsWithIds.put(R.id.tv_token, 15);
    sViewsWithIds.put(R.id.tv_username, 16);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public ChatSettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the root plus the sixteen ids listed in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        );
    // A root of any other type fails this cast with ClassCastException.
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets one dirty bit and asks for a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // Stores nothing and reports success for every variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change is ever reported back.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

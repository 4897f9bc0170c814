/*
 * Shows the title from a ToolbarData on the toolbar of activity_tip_video. The constructor calls
 * mapBindings to collect the views into an array: slot 0 is the root LinearLayout, slot 1 is the
 * toolbar, and slots 2 and 3 come from the viewsWithIds table. It then marks every binding dirty.
 * setToolbarData sets bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * flags under lock and, when bit 0x1 or 0x2 is set, passes the title to
 * ToolbarBindingsKt.setBindTitle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.welvatia.gamora.R;
import com.welvatia.gamora.ui.ControlTouchViewPager;
import com.welvatia.gamora.ui.GamoraToolbar;

import app.dialog2.ToolbarBindingsKt;
import app.toolbar.ToolbarData;

public class ActivityTipVideoBindingImpl extends ActivityTipVideoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Maps a view id to its slot in the bindings array for views that have an id but no
    // expression; mapBindings stores each matching view at that index.
    viewsWithIds.put(R.id.addition_viewpager, 2);
    viewsWithIds.put(R.id.tab_layout, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // Bit flags of bindings that still need to be executed
  private long dirtyFlags = -1L;

  public ActivityTipVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the array size, one slot for each index from 0 to 3 that the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private ActivityTipVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ControlTouchViewPager) bindings[2]
        , (TabLayout) bindings[3]
        , (GamoraToolbar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that let mapBindings find the root and the toolbar, leaving their tags free.
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    // Stores this binding on the root so a later lookup of the root view returns this instance
    // instead of building a new one.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit, kept apart from 0x1 for toolbarData; executeBindings tests
      // the mask 0x3, so either bit refreshes the title.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit, whether from invalidateAll or a setter, counts as pending work.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 17 is the variable id for toolbarData in this binding, and the same id goes to
    // notifyPropertyChanged; any other id returns false so the caller learns that this layout
    // lacks that variable.
    if (17 == variableId) {
      setToolbarData((ToolbarData) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setToolbarData(@Nullable ToolbarData toolbarData) {
    this.toolbarData = toolbarData;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Observers are notified first; requestRebind then schedules executeBindings instead of
    // running it at once.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // With 0 observed fields there is nothing to react to, so every change report returns false.
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags in one locked step means a setter running during this pass
      // sets fresh bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String bindTitle = null;
    app.toolbar.ToolbarData toolbarData = this.toolbarData;

    if ((dirtyFlags & 0x3L) != 0) {
      // read toolbarData.getTitle()
      bindTitle = (toolbarData != null) ? toolbarData.getTitle() : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ToolbarBindingsKt.setBindTitle(this.toolbar, bindTitle);
    }
  }
}

/*
 * Binds the movieList variable to the RecyclerView of fragment_tip. setVariable or setMovieList
 * stores the list, sets a dirty bit and requests a rebind; executeBindings later takes and clears
 * the flags under the lock and, if either bit is set, passes the list to
 * VideoListBindingKt.bindItems.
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
 * Binding for fragment_tip: movieList goes to the video list.
 */
public class FragmentTipBindingImpl extends FragmentTipBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public FragmentTipBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the RecyclerView, both found by tag since no id table is given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // Clears the tag that marked the RecyclerView for mapping.
    this.recyclerView.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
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
        // Bit 0x2 means everything is stale; 0x1 is left for movieList.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    if (8 == variableId) {
      // Unchecked cast: a non-List object throws ClassCastException, and element types are not
      // checked.
      setMovieList((java.util.List<app.talk2.TipVideoData>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMovieList(@Nullable java.util.List<app.talk2.TipVideoData> MovieList) {
    this.mMovieList = MovieList;
    synchronized(this) {
      // Example: after construction flags are 0x2; this makes them 0x3, and the next
      // executeBindings sees 0x3 & 0x3 != 0 and rebinds the list.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset together, so a setMovieList during binding sets a fresh bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<app.talk2.TipVideoData> movieList = mMovieList;

    if ((dirtyFlags & 0x3L) != 0) {
      app.tip.VideoListBindingKt.bindItems(this.recyclerView, movieList);
    }
  }
}

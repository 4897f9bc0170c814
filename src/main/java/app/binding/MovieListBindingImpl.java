/*
 * Hands the movie list to VideoListBindingKt.bindItems for the recycler view whenever the list is
 * set or all bindings are invalidated. dirtyFlags marks 0x1 in setMovieList and 0x4 in
 * invalidateAll. executeBindings takes and clears the mask under the lock and binds when either
 * bit in 0x5 is set. The view model given to setTipVM is only stored and drives no view here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import java.util.List;

import app.tip.VideoListBindingKt;
import app.talk2.TipVideoData;
import talk.viewmodel.TipViewModel;

public class MovieListBindingImpl extends FragmentTipVideoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.empty_layout, 2);
  }

  private final LinearLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long dirtyFlags = -1L;
  public MovieListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MovieListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means nothing observable is watched, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Its tag served only to locate the view during mapBindings, so it is cleared afterwards.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // IDs 8 and 15 are the only accepted variables; any other ID is refused with false.
      if (8 == variableId) {
        setMovieList((List<TipVideoData>) variable);
      }
      else if (15 == variableId) {
        setTipVM((TipViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTipVM(TipViewModel TipVM) {
    this.mTipVM = TipVM;
  }

  @Override
  public void setMovieList(List<TipVideoData> MovieList) {
    this.mMovieList = MovieList;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Announces variable 8 before scheduling the rebind that pushes the list into the recycler
    // view.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List<TipVideoData> movieList = this.mMovieList;
    if ((dirtyFlags & 0x5L) != 0) {
      // On the first pass only the 0x4 bit is set, so bindItems receives a null list if
      // setMovieList was never called.
      VideoListBindingKt.bindItems(this.recyclerView, movieList);
    }
  }
}

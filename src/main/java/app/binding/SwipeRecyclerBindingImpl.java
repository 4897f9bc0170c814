/*
 * Concrete binding that fills TipTalkFragmentBinding from a layout whose root is a
 * SwipeRefreshLayout with one RecyclerView mapped beneath it. It exposes one variable, a list of
 * TipnTalkData. Unlike the other implementations it keeps no root field of its own: slot 0 of the
 * bindings array, the root itself, goes to the parent constructor. setVariable routes the talkList
 * id to setTalkList, which stores the list in the inherited mTalkList.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvatia.gamora.R;

import java.util.List;

import app.talk2.TipnTalkData;

public class SwipeRecyclerBindingImpl extends TipTalkFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

    private long dirtyFlags = -1;

  public SwipeRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root in slot 0 and R.id.recycler_view in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SwipeRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (SwipeRefreshLayout) bindings[0]
        , (RecyclerView) bindings[1]
        );
    // Clears the tag on the inherited layoutSwipeRefresh view before setRootTag links the binding
    // to root.
    this.layoutSwipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14: talkList variable id
    if (14 == variableId) {
      // The cast is unchecked: a List with another element type passes here and fails only when an
      // element is read as TipnTalkData.
      setTalkList((List<TipnTalkData>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTalkList(@Nullable List<TipnTalkData> TalkList) {
    this.mTalkList = TalkList;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

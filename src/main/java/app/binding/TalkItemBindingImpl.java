/*
 * Fills a talk or reply item's writer name, user name and registration date from a TalkData. The
 * constructor maps the tree into 19 slots, passes 16 views to ReviewReplyItemBinding, keeps the
 * root and two text views locally, and schedules a full bind. Setting the item raises dirty bit
 * 0x1, notifies id 13 and requests a rebind. executeBindings takes a snapshot of the flags and
 * clears them under the lock, then reads the date and name and writes them to three text views.
 * The util value is stored but not read here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.welvatia.gamora.R;
import app.talk2.TalkData;
import app.talk.TalkBindingKt;
import app.todo2.TodoHelper;

public class TalkItemBindingImpl extends ReviewReplyItemBinding  { 

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views without bindings, mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the bound text views and have no id entry; the ids listed here fill
        // slots 4 to 18.
        sViewsWithIds.put(R.id.layout_item, 4);
        sViewsWithIds.put(R.id.layout_reply, 5);
        sViewsWithIds.put(R.id.layout_avater, 6);
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.btn_reply_delete, 9);
        sViewsWithIds.put(R.id.btn_more, 10);
        sViewsWithIds.put(R.id.btn_write_reply, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.btn_show_reply, 13);
        sViewsWithIds.put(R.id.layout_write_reply, 14);
        sViewsWithIds.put(R.id.avatar_writer, 15);
        sViewsWithIds.put(R.id.edit_content, 16);
        sViewsWithIds.put(R.id.btn_cancel_reply, 17);
        sViewsWithIds.put(R.id.btn_complete_reply, 18);
    }
    private final LinearLayout rootLayout;
    private final TextView tvRegDate;
    private final TextView tvWriterName;

    public TalkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 slots cover indices 0 to 18, the highest one the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TalkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (EditText) bindings[16]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[14]
            , (View) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            );
        // Each bound view gets its tag cleared after mapping, including tvUserName, which the
        // superclass holds.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRegDate = (TextView) bindings[2];
        this.tvRegDate.setTag(null);
        this.tvWriterName = (TextView) bindings[3];
        this.tvWriterName.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L marks a full rebind. executeBindings tests the mask 0x5L, so either this
                // bit or the item bit 0x1L triggers the view writes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 13 goes to setTalkItem and id 19 to setUtil, each through a cast that throws
        // ClassCastException on a wrong type. Any other id returns false.
        if (13 == variableId) {
            setTalkItem((TalkData) variable);
        }
        else if (19 == variableId) {
            setUtil((TodoHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setTalkItem(TalkData talkItem) {
        this.talkItem = talkItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies on id 13, the same id setVariable routes to the item, then schedules a rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setUtil(TodoHelper util) {
        // Only stores the helper: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.util = util;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing inside the lock means a setter called during this pass
            // raises bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalkData talkItem = this.talkItem;
        // These are the defaults when talkItem is null. The views are still written, so setDate
        // receives 0 and both text views receive null.
        long dateLong = 0;
        java.lang.String getUserName = null;
        // talkItem changed or a full rebind was requested
        if ((dirtyFlags & 0x5L) != 0) {
                if (talkItem != null) {
                    // read talkItem.regDate
                    dateLong = talkItem.getRegDate();
                    // read talkItem.getUserName()
                    getUserName = talkItem.getUserName();
                }
        }
        // Example: after setTalkItem the flags are 0x1, and 0x1 & 0x5 = 0x1, which is non-zero, so
        // the views update. A pass with flags 0 leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            TalkBindingKt.setDate(this.tvRegDate, dateLong);
            // The same name goes to both tvWriterName and tvUserName. The library setText adapter
            // skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.tvWriterName, getUserName);
            TextViewBindingAdapter.setText(this.tvUserName, getUserName);
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk.ImageViewBindingKt;
import app.talk.TalkBindingKt;
import app.talk2.DetailItemType;
import app.talk2.TalkData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.todo2.TodoHelper;

public class TalkItemBinding extends LayoutTalkItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id in slots 5 to 9; the root and four views found by tag fill
        // slots 0 to 4, so ten slots are mapped.
        sViewsWithIds.put(R.id.layout_item, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.tv_reply_cnt, 8);
        sViewsWithIds.put(R.id.tv_like_cnt, 9);
    }

    private final LinearLayout rootLayout;
    private final ImageView imageView;

    private long dirtyFlags = -1L;

    public TalkItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TalkItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts must follow the parent constructor's parameter order, not the slot order;
        // for example, slot 6 comes first and slot 5 second.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The image view is held here rather than in the parent, because only this binding writes
        // to it.
        this.imageView = (ImageView) bindings[4];
        this.imageView.setTag(null);
        this.tvRegDate.setTag(null);
        this.tvTalkType.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone still matches the 0x5 mask (0x4 & 0x5 = 4), so the first pass writes all
            // four views.
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the generated id for talkItem and 19 is the one for util; anything else returns
        // false.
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
            // ORed in so that a pending invalidateAll bit survives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setUtil(TodoHelper Util) {
        // Sets no dirty bit and sends no notification, so changing util alone does not rebind any
        // view.
        this.util = Util;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a setTalkItem call during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String talkItemUserName = null;
        DetailItemType talkItemTalkType = null;
        // These defaults are used when talkItem is null, so the adapters receive a date of 0 and
        // null strings and type.
        long talkItemRegDate = 0;
        app.talk2.TalkData talkItem = this.talkItem;
        java.lang.String talkItemImgUrl = null;

        // Example: after setTalkItem the flags hold 0x1, and 0x1 & 0x5 = 1, so the item's
        // properties are read.
        if ((dirtyFlags & 0x5L) != 0) {



                if (talkItem != null) {
                    // read talkItem.regDate
                    talkItemRegDate = talkItem.getRegDate();
                    // read talkItem.userName
                    talkItemUserName = talkItem.getUserName();
                    // read talkItem.talkType
                    talkItemTalkType = talkItem.getTalkType();
                    // read talkItem.imgUrl
                    talkItemImgUrl = talkItem.getImgUrl();
                }
        }
        // Uses the same mask as the read step, so views are written only when fresh values, or the
        // null defaults, were computed.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingKt.setImageViewResource(this.imageView, talkItemImgUrl);
            TalkBindingKt.setDate(this.tvRegDate, talkItemRegDate);
            TalkBindingKt.setType(this.tvTalkType, talkItemTalkType);
            TextViewBindingAdapter.setText(this.tvUserName, talkItemUserName);
        }
    }
}

/*
 * Holds what a popup is built from: its type, button mode, message, icon, list items and three
 * optional listeners. A subclass sets these through the setters and reads them back through the
 * getters when it lays itself out. The state only stores values; showing and dismissing come from
 * Dialog itself.
 */
package popup;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;

/**
 * 팝업 다이얼로그의 기본 상태(종류, 버튼 모드, 메시지, 목록, 리스너). 화면 구성은 하위 클래스(GamoraDialog)가 한다.
 * 하위 클래스가 속성 형태와 set 형태를 모두 쓰므로 Java로 둔다.
 */
public class PopupDialog extends Dialog {

    public interface PopupOkListener {
        void onPopupOK();
    }

    public interface PopupCancelListener {
        void onPopupCancel();
    }

    public interface ListSelectListener {
        void onPopupItemClick(String item);
    }

    public enum DialogMode { OK, CANCEL, OK_CANCEL }

    public enum DialogType { MESSAGE, LIST, IMAGE, MESSAGE_IMAGE }

    /**
     * A new popup is a plain message with a single OK button until the setters change these.
     */
    private DialogType mDialogType = DialogType.MESSAGE;
    private DialogMode mDialogMode = DialogMode.OK;
    private String mMessage;
    /**
     * Stays 0 until setMessageIcon is called.
     */
    private int mMessageIcon;
    /**
     * Never null; addArrayItems appends instead of replacing, so adding the same list twice lists
     * each entry twice.
     */
    private final ArrayList<String> mItems = new ArrayList<>();
    private ListSelectListener mListSelectListener;
    private PopupOkListener mPopupOkListener;
    private PopupCancelListener mPopupCancelListener;

    public PopupDialog(Context context) {
        super(context);
    }

    public DialogType getDialogType() {
        return mDialogType;
    }

    public void setDialogType(DialogType dialogType) {
        mDialogType = dialogType;
    }

    public DialogMode getDialogMode() {
        return mDialogMode;
    }

    public void setDialogMode(DialogMode dialogMode) {
        mDialogMode = dialogMode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getMessageIcon() {
        return mMessageIcon;
    }

    public void setMessageIcon(int messageIcon) {
        mMessageIcon = messageIcon;
    }

    /**
     * Returns the live list, so changes made through it change the dialog's items.
     */
    public ArrayList<String> getMListItems() {
        return mItems;
    }

    public void addArrayItems(ArrayList<String> items) {
        mItems.addAll(items);
    }

    public ListSelectListener getListSelectListener() {
        return mListSelectListener;
    }

    /**
     * Each listener stays null until its setter runs, so readers must check before calling it.
     */
    public PopupOkListener getPopupOkListener() {
        return mPopupOkListener;
    }

    public PopupCancelListener getPopupCancelListener() {
        return mPopupCancelListener;
    }

    /**
     * Each of these setters replaces any listener set earlier.
     */
    public void setOnThanosDialogPositiveListener(PopupOkListener listener) {
        mPopupOkListener = listener;
    }

    public void setOnThanosDialogNegativeListener(PopupCancelListener listener) {
        mPopupCancelListener = listener;
    }

    public void setOnThanosListDialogSelectListener(ListSelectListener listener) {
        mListSelectListener = listener;
    }
}

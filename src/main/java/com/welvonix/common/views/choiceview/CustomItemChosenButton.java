/*
 * A button that opens a full-screen PopupWindow holding a CustomItemChoosenView of entries and
 * puts the text of the tapped entry into its own text, notifying listeners. The popup and chooser
 * are built in onFinishInflate, which the layout inflater calls, so the methods that use
 * mPopupWindow or mChoosenView need a button inflated from XML. Entries come from an XML
 * string-array attribute or from the list setters, which refill the shared mCustomItemList and set
 * the chosen position to 0. In multiple mode each tap appends a key's text, and the 删除 and 完成
 * entries act as backspace and close. In single mode one tap replaces the text and closes the
 * popup, and an optional ScrollView is scrolled so the button stays visible above the chooser.
 */
package com.welvonix.common.views.choiceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.welvonix.common.R;
import com.welvonix.common.interfaces.IResultListener;
import com.welvonix.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc: 自定义控件,弹出popupwindow选择界面
 */
public class CustomItemChosenButton extends AppCompatButton implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PopupWindow.OnDismissListener {

    /**
     * 是否显示第一个数据
     */
    boolean isShowDefaultText;
    /**
     * 自定义选择视图
     */
    private CustomItemChoosenView mChoosenView;
    /**
     * popupwindow
     */
    private PopupWindow mPopupWindow;
    /**
     * 自定义选项列表
     */
    private List<CustomItemChoosenEntity> mCustomItemList;
    /**
     * 自定义选择视图的标题
     */
    private String mCustomItemTitle;
    /**
     * 监听自定义选择视图中列表项的点击
     */
    private IOnCustomItemClickListener mOnCustomItemClickListener;
    /**
     * 点击按钮时的监听事件
     */
    private View.OnClickListener onClicklistener;
    /**
     * 内容改变事件监听
     */
    private IOnCustomItemContentChangedListener mIOnCustomItemContentChangedListener;
    /**
     * popupwindow关闭事件监听
     */
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Selects keypad mode, where entries are keys whose text is appended. It also picks the popup
     * background in onFinishInflate and makes getChoosenItem return null.
     */
    private boolean mMultipleInputFlag = false;
    /**
     * Maximum text length in keypad mode; a value of zero or less removes the limit, as checked in
     * onItemClick.
     */
    private int mInputLength = DEFAULT_INPUT_LENGTH;
    /**
     * Column count for the chooser grid, with the same default of 5 as the input length.
     */
    private int mNumColumns = DEFAULT_INPUT_LENGTH;
    /**
     * In keypad mode an entry whose text equals this closes the popup; one equal to
     * DEFAULT_DEL_KEY removes the last character on tap and clears all text on long press.
     */
    public static final String DEFAULT_DONE_KEY = "完成";
    public static final String DEFAULT_DEL_KEY = "删除";
    public static final int DEFAULT_INPUT_LENGTH = 5;
    /**
     * When false, single-mode taps and setCustomItemList(data) no longer overwrite the button
     * text, but listeners still fire and the chosen fields still update.
     */
    private boolean mRefreshButtonTextFlag = true;
    /**
     * -1 means unset; it is forwarded to the chooser, which uses it with the column count to size
     * its grid.
     */
    private int maxRow = -1;

    /**
     * The last chosen entry and its index into mCustomItemList, kept in step by item taps,
     * resetText, setChoosenPosition, choicePosition and the list setters.
     */
    private CustomItemChoosenEntity mChoosenEntity;
    private int mChoosenPosition;
    private ScrollView mScrollView;

    /**
     * Called with null when the button is tapped while the list is null or empty; the popup is not
     * opened in that case.
     */
    private IResultListener<Void> onEmptyListClicked;

    /**
     * This constructor skips initAttributeSet, so the list, title and flags keep their field
     * defaults: no entries, single mode, and isShowDefaultText false.
     */
    public CustomItemChosenButton(Context context) {
        super(context);
    }

    public CustomItemChosenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs);
    }

    public CustomItemChosenButton(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(context, attrs);
    }

    public void setCustomOnClickListener(View.OnClickListener listener) {
        this.onClicklistener = listener;
    }

    public void setIsShowDefaultData(boolean isShowDefaultText) {
        this.isShowDefaultText = isShowDefaultText;
    }

    /**
     * Skipped in the layout editor preview. Resource ids of 0 mean the attribute was not given.
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.fkhview);
        if (array != null) {
            int arrayresid = array.getResourceId(R.styleable.fkhview_arrayres,
                    0);
            if (arrayresid > 0) {
                String[] titles = context.getResources().getStringArray(
                        arrayresid);
                if (titles != null && titles.length > 0) {
                    List<String> list = Arrays.asList(titles);

                    mCustomItemList = new ArrayList<CustomItemChoosenEntity>();
                    for (String item : list) {
                        // Each string from the array resource is wrapped in a StringEntity, so
                        // getText returns it unchanged.
                        mCustomItemList.add(new StringEntity(item));
                    }
                }
            }

            int itemtitleresid = array.getResourceId(
                    R.styleable.fkhview_itemtitle, 0);

            // 是否显示第一个数据标志
            isShowDefaultText = array.getBoolean(
                    R.styleable.fkhview_isShowFirstText, true);

            // The title attribute may hold a string resource id or a literal string; the id is
            // tried first.
            if (itemtitleresid > 0) {
                mCustomItemTitle = context.getResources().getString(
                        itemtitleresid);
            } else {
                mCustomItemTitle = array
                        .getString(R.styleable.fkhview_itemtitle);
            }
            mMultipleInputFlag = array.getBoolean(
                    R.styleable.fkhview_multiple, false);
            mInputLength = array.getInteger(R.styleable.fkhview_mulLength,
                    DEFAULT_INPUT_LENGTH);
            mNumColumns = array.getInteger(R.styleable.fkhview_numColumns,
                    DEFAULT_INPUT_LENGTH);
            maxRow = array.getInteger(R.styleable.fkhview_maxRow, -1);
            // Single mode preselects entry 0. mRefreshButtonTextFlag is still at its initial true
            // here, so only isShowDefaultText decides whether the text is shown, and it defaults
            // to true from XML.
            if (!mMultipleInputFlag && mCustomItemList != null
                    && !mCustomItemList.isEmpty()) {
                mChoosenEntity = mCustomItemList.get(0);
                mChoosenPosition = 0;
                if (mRefreshButtonTextFlag && isShowDefaultText) {
                    setText(mCustomItemList.get(0).getText());
                }
            }
            array.recycle();
        }
    }

    /**
     * 重置显示数据
     *
     * @param data
     */
    public void resetData(String data) {

        setText(data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }
        // 实例化popupwindow
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.custom_item_choosen_button_popupwin, null, false);

        mChoosenView = (CustomItemChoosenView) view
                .findViewById(R.id.custom_item_choosen_edittext_popwin_choosenview);
        mPopupWindow = new PopupWindow(this);

        // The popup fills the screen, so a tap outside the chooser lands on the root view, whose
        // click listener below dismisses it.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(view);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(this);

        // Single mode gets a non-zero background colour that covers the screen behind the chooser,
        // and keypad mode a fully transparent one (0).
        int bgColor;
        if (mMultipleInputFlag) {
            bgColor = 0;
        } else {
            bgColor = 0x90000000;
        }
        mPopupWindow.setTouchable(true);
        // 实现点击外部关闭popupwindow的效果（注意setFocusable,setOutsideTouchable等的设置）
        ColorDrawable dw = new ColorDrawable(bgColor);
        mPopupWindow.setBackgroundDrawable(dw);

        this.setOnClickListener(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // 拦截选择视图本身的点击，避免关闭弹窗
        mChoosenView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // maxRow is set before setNumColumns because the chooser computes the grid height from
        // both values at that call.
        mChoosenView.setMaxRow(maxRow);
        // Columns, and with them the grid height, are applied only when data exists; otherwise a
        // list setter applies them later.
        if (mCustomItemList != null) {
            mChoosenView.setDataList(mCustomItemList);
            mChoosenView.setNumColumns(mNumColumns);
        }
        mChoosenView.setTitle(mCustomItemTitle);

        mChoosenView.setOnItemClickListener(this);
        mChoosenView.setOnItemLongClickListener(this);
    }

    /**
     * mChoosenView is used without a check. The new value takes effect at the chooser's next
     * setNumColumns call, which the list setters and setNum make.
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
        mChoosenView.setMaxRow(maxRow);
    }

    /**
     * The grid height can only be lowered by this call; see the chooser's setGridViewMaxHeight.
     */
    public void setGridViewMaxHeight(int height) {
        if (mChoosenView != null) {
            this.mChoosenView.setGridViewMaxHeight(height);
        }
    }

    /**
     * 自定义选择视图列表项
     */
    public static interface IOnCustomItemClickListener {
        public void onItemChoosenButtonClick(CustomItemChosenButton button,
                                             int position, CustomItemChoosenEntity item);
    }

    /**
     * 内容发生改变的时候监听
     */
    public static interface IOnCustomItemContentChangedListener {
        void onItemContentChanged(CustomItemChosenButton button, int position,
                                  String item);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * 设置点击按钮时弹出的选择框
     */
    @Override
    public void onClick(View v) {
        // The external listener runs first on every tap, whether the popup then opens, closes, or
        // the list is empty.
        if (onClicklistener != null) {
            onClicklistener.onClick(v);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (mCustomItemList == null || mCustomItemList.isEmpty()) {
                if (onEmptyListClicked != null) {
                    onEmptyListClicked.onResult(null);
                }
            } else {

                // 去掉键盘
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden, and the popup is shown 150 ms later at the bottom centre
                // of the button's window. The scroll view is then adjusted.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                // 延时显示popupwindow
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPopupWindow.showAtLocation(CustomItemChosenButton.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        scrollToShowButton();
                    }
                }, 150L);
            }
        }
    }

    /**
     * 调用此方法时弹出按钮的选择框
     */
    public void show() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // 延时显示popupwindow
        postDelayed(new Runnable() {

            @Override
            public void run() {
                mPopupWindow.showAtLocation(CustomItemChosenButton.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                scrollToShowButton();
            }
        }, 150L);
    }

    /**
     * 用户选择的城市
     *
     * @return 选择的城市
     */
    public String getChoosenCity() {
        // Returns the displayed text rather than the chosen entry; in keypad mode this is the
        // whole typed string.
        return this.getText().toString();
    }

    /**
     * 隐藏自定义选择弹窗
     */
    public void hiddenChoosenView() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 隐藏标题
     */
    public void hiddenTitle() {
        if (mChoosenView != null) {
            mChoosenView.hiddenTitle();
        }
    }

    /**
     * 监听popupwindow的关闭
     */
    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * 监听隐式视图中选择项的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
        // pos indexes mCustomItemList directly; this works because the chooser was given this
        // list. For example, in keypad mode with mInputLength 5, "123" plus key "4" becomes
        // "1234", and at "12345" more keys are ignored while 删除 gives "1234". Entries with empty
        // text change nothing.
        String str = mCustomItemList.get(pos).getText();
        if (!TextUtils.isEmpty(str)) {
            if (mMultipleInputFlag) {
                String input = getText().toString();
                if (DEFAULT_DEL_KEY.equals(str)) {
                    if (input != null && input.length() >= 1) {
                        setText(input.substring(0, input.length() - 1));
                    }
                } else if (DEFAULT_DONE_KEY.equals(str)) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    if (input != null) {
                        if (mInputLength <= 0
                                || input.length() < mInputLength) {
                            setText(input + str);
                        }
                    } else {
                        setText(str);
                    }
                }
                // In keypad mode the content listener receives the full text after every key,
                // including delete and done.
                if (mIOnCustomItemContentChangedListener != null) {
                    mIOnCustomItemContentChangedListener
                            .onItemContentChanged(this, pos, this.getText()
                                    .toString());
                }
                // The keypad popup stays open, so the scroll position is checked again after the
                // text changes.
                scrollToShowButton();
            } else {
                // The listeners run before mChoosenEntity and mChoosenPosition are updated, so
                // getChoosenItem inside them still returns the previous choice.
                if (mRefreshButtonTextFlag)
                {

                    setText(str);
                }
                if (mIOnCustomItemContentChangedListener != null) {
                    mIOnCustomItemContentChangedListener
                            .onItemContentChanged(this, pos, this.getText()
                                    .toString());
                }
                if (mOnCustomItemClickListener != null) {
                    mOnCustomItemClickListener.onItemChoosenButtonClick(this,
                            pos, mCustomItemList.get(pos));
                }
                mChoosenEntity = mCustomItemList.get(pos);
                mChoosenPosition = pos;
            }
        }
        // Single mode closes the popup after any tap, even on an entry with empty text; keypad
        // mode closes only through the done key.
        if (!mMultipleInputFlag && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos,
                                   long id) {
        // A long press has an effect only in keypad mode, where the delete key clears the text.
        // Returning false reports the long press as not consumed.
        String str = mCustomItemList.get(pos).getText();
        if (mMultipleInputFlag && !TextUtils.isEmpty(str)) {
            if (DEFAULT_DEL_KEY.equals(str)) {
                setText("");
            }
            scrollToShowButton();
        }
        return false;
    }

    /**
     * 重置控件的数据
     */
    public void resetText() {
        // Keypad mode is left untouched. In single mode entry 0 is restored, and the text is
        // written even when mRefreshButtonTextFlag is false.
        if (!mMultipleInputFlag && mCustomItemList != null
                && !mCustomItemList.isEmpty()) {
            setText(mCustomItemList.get(0).getText());
            mChoosenEntity = mCustomItemList.get(0);
            mChoosenPosition = 0;
        }
    }

    /**
     * 设置监听列表项的点击
     *
     * @param listener
     */
    public void setOnCustomItemClickListener(IOnCustomItemClickListener listener) {
        this.mOnCustomItemClickListener = listener;
    }

    /**
     * 设置监听内容的更改
     *
     * @param listener
     */
    public void setOnCustomItemContentChangedListener(
            IOnCustomItemContentChangedListener listener) {
        this.mIOnCustomItemContentChangedListener = listener;
    }

    /**
     * 设置列表内容
     *
     * @param data
     */
    public void setCustomItemList(List<? extends CustomItemChoosenEntity> data) {
        // The same list object is refilled. With null or empty data the list is only cleared, the
        // chooser and the chosen fields are left as they were, and the next tap goes to
        // onEmptyListClicked.
        if (mCustomItemList != null) {
            mCustomItemList.clear();
        } else {
            mCustomItemList = new ArrayList<CustomItemChoosenEntity>();
        }
        if (data != null && !data.isEmpty()) {
            mCustomItemList.addAll(data);
            // mChoosenView is used without a null check, so this needs the button to be inflated
            // from XML.
            mChoosenView.setDataList(mCustomItemList);
            if (mRefreshButtonTextFlag && isShowDefaultText)
            {

                setText(mCustomItemList.get(0).getText());
            }
            mChoosenEntity = mCustomItemList.get(0);
            mChoosenPosition = 0;
            mChoosenView.setNumColumns(mNumColumns);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(List<? extends CustomItemChoosenEntity> data) {
        // Like setCustomItemList but never changes the text or the column count, and it works even
        // when mChoosenView is null.
        if (mCustomItemList != null) {
            mCustomItemList.clear();
        } else {
            mCustomItemList = new ArrayList<>();
        }
        if (data != null && !data.isEmpty()) {
            mCustomItemList.addAll(data);
            if (mChoosenView != null) {
                mChoosenView.setDataList(mCustomItemList);
            }
            mChoosenEntity = mCustomItemList.get(0);
            mChoosenPosition = 0;
        }
    }

    /**
     * 设置列表列数
     *
     * @param num
     */
    public void setNum(int num) {
        mNumColumns = num;
        if (mChoosenView != null) {
            mChoosenView.setNumColumns(num);
        }
    }

    /**
     * 设置列表动态内容
     *
     * @param data
     */
    public void setCustomItemList(List<? extends CustomItemChoosenEntity> data,
                                  boolean callback) {
        // With callback true, entry 0 is selected, its text is set regardless of the refresh flag,
        // and only the item-click listener fires. With false, the entry becomes null while the
        // position is 0, so getChoosenItem returns null until the user picks.
        if (mCustomItemList != null) {
            mCustomItemList.clear();
        } else {
            mCustomItemList = new ArrayList<CustomItemChoosenEntity>();
        }
        if (data != null && !data.isEmpty()) {
            mCustomItemList.addAll(data);
            mChoosenView.setDataList(mCustomItemList);
            if (callback) {
                setText(mCustomItemList.get(0).getText());
                mChoosenEntity = mCustomItemList.get(0);
                if (mOnCustomItemClickListener != null) {
                    mOnCustomItemClickListener.onItemChoosenButtonClick(this, 0, mChoosenEntity);
                }
            } else {
                mChoosenEntity = null;
            }
            mChoosenPosition = 0;
            mChoosenView.setNumColumns(mNumColumns);
        }

    }

    /**
     * 设置静态内容
     */
    public void setCustomStringList(List<String> data) {
        // Null or empty input changes nothing, whereas setCustomItemList clears the list.
        if (data != null && !data.isEmpty()) {
            List<CustomItemChoosenEntity> array = new ArrayList<CustomItemChoosenEntity>();
            for (String item : data) {
                array.add(new StringEntity(item));
            }
            setCustomItemList(array);
        }
    }

    /**
     * 设置静态内容
     */
    public void setArrayStringRes(Context context, int arrayRes) {
        // Any failure reading the array, such as an unknown resource id, is printed and ignored;
        // an empty array is ignored as well.
        if (context != null) {
            try {
                String[] data = context.getResources().getStringArray(arrayRes);
                if (data.length > 0) {
                    setCustomStringList(Arrays.asList(data));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setRefreshButtonTextFlag(boolean refreshButtonTextFlag) {

        this.mRefreshButtonTextFlag = refreshButtonTextFlag;
    }

    public void setInputLength(int length) {
        // Used only in keypad mode; zero or less means no limit.
        this.mInputLength = length;
    }

    /**
     * 获取选择项
     *
     * @return null为多选
     */
    public CustomItemChoosenEntity getChoosenItem() {
        // Single mode can also return null after clean or setCustomItemList(data, false).
        if (mMultipleInputFlag) {
            return null;
        } else {
            return mChoosenEntity;
        }
    }

    /**
     * The position is kept, so getChoosenPosition still reports the previous index.
     */
    public void clean() {
        setText("");
        mChoosenEntity = null;
    }

    public int getChoosenPosition() {
        return mChoosenPosition;
    }

    /**
     * Selects silently without notifying any listener. An out-of-range index is ignored, and the
     * text is written regardless of mRefreshButtonTextFlag.
     */
    public void setChoosenPosition(int position) {
        if (position >= 0 && position < mCustomItemList.size()) {
            mChoosenPosition = position;
            mChoosenEntity = mCustomItemList.get(mChoosenPosition);
            setText(mChoosenEntity.getText());
        }
    }

    /**
     * Same as setChoosenPosition, but then notifies the content listener first and the item-click
     * listener second, as a tap does.
     */
    public void choicePosition(int position) {
        if (position >= 0 && position < mCustomItemList.size()) {
            mChoosenPosition = position;
            mChoosenEntity = mCustomItemList.get(mChoosenPosition);
            setText(mChoosenEntity.getText());
            if (mIOnCustomItemContentChangedListener != null) {
                mIOnCustomItemContentChangedListener
                        .onItemContentChanged(CustomItemChosenButton.this,
                                mChoosenPosition, getText().toString());
            }
            if (mOnCustomItemClickListener != null) {
                mOnCustomItemClickListener.onItemChoosenButtonClick(CustomItemChosenButton.this,
                        mChoosenPosition, mCustomItemList.get(mChoosenPosition));
            }
        }
    }

    /**
     * Returns the live list that onItemClick indexes into, so changes made by the caller affect
     * which entry a tapped position maps to.
     */
    public List<CustomItemChoosenEntity> getmCustomItemList() {
        return mCustomItemList;
    }

    private static class StringEntity implements CustomItemChoosenEntity {
        String item;

        public StringEntity(String str) {
            item = str;
        }

        @Override
        public String getText() {
            return item;
        }
    }

    /**
     * The work is posted so that it runs after the popup has been laid out. dy is the button's
     * bottom on screen minus the chooser's top. For example, a bottom at 1500 and a top at 1200
     * scroll the view by 300, so the button sits just above the chooser; zero or negative values
     * mean no overlap.
     */
    private void scrollToShowButton() {
        if (mScrollView != null) {
            post(new Runnable() {

                @Override
                public void run() {
                    int[] location = new int[2];
                    int[] location1 = new int[2];
                    getLocationOnScreen(location1);
                    Rect viewRect = new Rect();

                    viewRect.top = location1[1];
                    viewRect.bottom = location1[1] + getHeight();

                    if (mPopupWindow.isShowing()) {
                        mChoosenView.getLocationOnScreen(location);
                        int dy = viewRect.bottom - location[1];
                        if (dy > 0) {
                            mScrollView.smoothScrollBy(0, dy);
                        }
                    }
                }
            });
        }
    }

    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    public void setOnEmptyListClicked(IResultListener<Void> listener) {
        this.onEmptyListClicked = listener;
    }

    public void hidenRightArrowImage() { //隐藏text后面的向下箭头
        ViewUtil.cleanDrawable(this);
    }
}

/*
 * Robolectric tests for CustomItemChosenButton, built from attribute sets as a layout would build
 * it, and for MyCustomItemChoosenView, built in code. A click on the button opens a popup with a
 * title and a GridView of items. Clicks on that grid drive the button's text, its chosen item, its
 * listener and the closing of the popup. In single choice the popup closes on the first pick. In
 * multiple choice the grid acts as a keypad, capped by a length, with delete and done keys.
 */
package com.welvonix.common.views.choiceview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvonix.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The choice button as a layout declares it with the fkhview attributes (no layout of the app does yet). */
@RunWith(RobolectricTestRunner.class)
public class CustomItemChosenButtonTest {
    /**
     * Recreated before every test; each button or view is set as its content view.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Mirrors how a layout builds the button: the attributes go through the constructor, then the
     * button is attached as content, then it is finished.
     */
    private CustomItemChosenButton inflate(AttributeSet attrs) {
        CustomItemChosenButton button = new CustomItemChosenButton(host, attrs);
        host.setContentView(button);
        button.onFinishInflate(); // what LayoutInflater does once the attributes are read
        return button;
    }

    /**
     * The popup appears only after the click's work runs on the main looper, so 150 ms of looper
     * time are idled before the latest popup is read.
     */
    private static PopupWindow openedBy(CustomItemChosenButton button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * The popup content and MyCustomItemChoosenView both hold their grid under this id, so one
     * lookup serves both.
     */
    private static GridView grid(View root) {
        return root.findViewById(R.id.gv_item_choosen_gridview);
    }

    @Test
    public void singleChoiceFromTheArrayShowsTheFirstThenThePickedItemAndCloses() {
        // The framework's phoneTypes array supplies the items, shown with a title, four columns
        // and at most one row.
        CustomItemChosenButton button = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arrayres, "@android:array/phoneTypes")
                .addAttribute(R.attr.itemtitle, "号码类型")
                .addAttribute(R.attr.numColumns, "4")
                .addAttribute(R.attr.maxRow, "1")
                .build());
        String[] types = host.getResources().getStringArray(android.R.array.phoneTypes);
        // isShowFirstText is left at its default here, and the button starts out showing the first
        // entry.
        assertEquals(types[0], button.getText().toString());
        final List<String> told = new ArrayList<>();
        button.setOnCustomItemClickListener((b, position, item) -> told.add(position + ":" + item.getText()));

        PopupWindow popup = openedBy(button);
        assertEquals("号码类型", ((TextView) popup.getContentView().findViewById(R.id.tv_item_choosen_title)).getText().toString());
        GridView grid = grid(popup.getContentView());
        assertEquals(types.length, grid.getAdapter().getCount());
        // two rows of four, limited to maxRow 1
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Worked: maxRow 1 caps the grid's height at one cell's measured height plus the grid's
        // top and bottom padding, although the items fill more than one row.
        assertEquals(cell.getMeasuredHeight() + grid.getPaddingTop() + grid.getPaddingBottom(), grid.getLayoutParams().height);

        // Position 2 with a null view picks the third entry.
        grid.performItemClick(null, 2, 0);
        assertEquals(types[2], button.getText().toString());
        assertEquals(types[2], button.getChoosenItem().getText());
        // The listener ran once, with position 2 and the picked item's text.
        assertEquals(Arrays.asList("2:" + types[2]), told);
        assertFalse(popup.isShowing());
    }

    @Test
    public void multipleChoiceIsAKeypadUpToItsLengthWithDeleteAndDone() {
        // Multiple choice with mulLength 3; isShowFirstText false makes the text start empty, so
        // the keys below build it from nothing.
        CustomItemChosenButton button = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.multiple, "true")
                .addAttribute(R.attr.mulLength, "3")
                .addAttribute(R.attr.isShowFirstText, "false")
                .build());
        // Positions 0 to 2 are digits, position 3 is the delete key and position 4 is the done
        // key.
        button.setCustomStringList(Arrays.asList("1", "2", "3", CustomItemChosenButton.DEFAULT_DEL_KEY,
                CustomItemChosenButton.DEFAULT_DONE_KEY));
        PopupWindow popup = openedBy(button);
        GridView keys = grid(popup.getContentView());
        // Clicks 1, 2, 3, then 1 again; the fourth digit is dropped because mulLength 3 caps the
        // text at "123".
        for (int key : new int[]{0, 1, 2, 0}) {
            keys.performItemClick(null, key, 0);
        }
        assertEquals("123", button.getText().toString());
        keys.performItemClick(null, 3, 0);
        // Delete removes the last character, so "123" becomes "12", and the popup stays open.
        assertEquals("12", button.getText().toString());
        // Multiple choice sets no chosen item.
        assertNull(button.getChoosenItem());
        assertTrue(popup.isShowing());
        // Done closes the popup and leaves the text at "12".
        keys.performItemClick(null, 4, 0);
        assertFalse(popup.isShowing());
        assertEquals("12", button.getText().toString());
    }

    @Test
    public void myChoosenViewBuiltInCodeListsItsItemsAndReportsTheTap() {
        // Built in code with no attributes, so the title, items and column count come from the
        // setters below.
        MyCustomItemChoosenView view = new MyCustomItemChoosenView(host);
        host.setContentView(view);
        view.setTitle("科目");
        view.setDataList(Arrays.asList(new CustomItemChoosenEntityImpl("语文"), new CustomItemChoosenEntityImpl("数学")));
        view.setDataList(null); // ignored: the items stay
        view.setNumColumns(2);
        final List<Integer> tapped = new ArrayList<>();
        view.setOnItemClickListener((parent, item, position, id) -> tapped.add(position));

        GridView grid = grid(view);
        assertEquals(2, grid.getAdapter().getCount());
        // The row at position 1 shows the second item's text in tv_title.
        assertEquals("数学", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_title)).getText().toString());
        grid.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList(1), tapped);
    }
}

/*
 * Tests the sizes the share popup computes from the screen and the item count, and what a tap on
 * an item does. show sets the qualifiers, opens the popup over a new activity and keeps the latest
 * popup window and its grid in fields. assertSizes then compares those in pixels; at mdpi one dp
 * is one pixel. The listener collects every selected item in chosen.
 */
package com.zaltevel.share.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {
    private final List<HashMap<String, Object>> chosen = new ArrayList<HashMap<String, Object>>();
    private PopupWindow popup;
    private GridView grid;

    /** Shows the popup on a screen of these qualifiers with this many items. */
    private List<HashMap<String, Object>> show(String qualifiers, int count) {
        // Qualifiers are set before the activity is built, so its display takes this screen.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            item.put("text", "item " + i);
            items.add(item);
        }
        new SharePopup(activity).show(items, new SharePopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(HashMap<String, Object> selectedItem) {
                chosen.add(selectedItem);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        grid = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        return items;
    }

    private void assertSizes(int popupWidth, int popupHeight, int gridWidth, int gridHeight, int columns) {
        assertEquals(popupWidth, popup.getWidth());
        assertEquals(popupHeight, popup.getHeight());
        assertEquals(gridWidth, grid.getLayoutParams().width);
        assertEquals(gridHeight, grid.getLayoutParams().height);
        assertEquals(columns, grid.getNumColumns());
    }

    @Test
    public void landscapeAndPortraitGetTheComputedSizes() {
        show("w1280dp-h720dp-land-mdpi", 3);
        // At 1280×720, three items give three 140-wide columns (420). At 1920×1080 every size is
        // 1.5 times larger: popup 1095×255, five 210-wide columns (1050) and height 225.
        assertSizes(730, 170, 420, 150, 3);
        show("w1920dp-h1080dp-land-mdpi", 5);
        assertSizes(1095, 255, 1050, 225, 5);
        show("w720dp-h1280dp-port-mdpi", 3);
        // Portrait keeps a 590×310 popup and 140-wide columns, up to four of them. A fifth item
        // wraps into a second row, so the grid grows from 150 to 290 in height.
        assertSizes(590, 310, 420, 150, 3);
        show("w720dp-h1280dp-port-mdpi", 4);
        assertSizes(590, 310, 560, 150, 4);
        show("w720dp-h1280dp-port-mdpi", 5);
        assertSizes(590, 310, 560, 290, 4);
    }

    @Test
    public void tapHandsTheItemToTheListenerAndCloses() {
        List<HashMap<String, Object>> items = show("w1280dp-h720dp-land-mdpi", 3);
        // Position 1 is the second item; the listener must get that very map (assertSame), and the
        // popup closes.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, chosen.size());
        assertSame(items.get(1), chosen.get(0));
        assertFalse(popup.isShowing());
    }
}

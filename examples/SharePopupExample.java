/*
 * Shows the share popup over a blank activity with three items, each a map holding an "image"
 * bitmap and a "text" label, then taps the second item. The tap goes through ItemClickListener,
 * which passes that item's map to the listener given to show and then dismisses the popup. The
 * output therefore names "Zalo" and reports that the popup is no longer showing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zaltevel.share.popup.SharePopup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share popup: shows three items in an activity, taps the second, prints what was chosen. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupExample {

    @Test
    public void share() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (String text : new String[] {"Facebook", "Zalo", "Messenger"}) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
            item.put("text", text);
            items.add(item);
        }
        new SharePopup(activity).show(items, new SharePopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(HashMap<String, Object> selectedItem) {
                System.out.println("Chosen: " + selectedItem.get("text"));
            }
        });
        // Half a second of looper time passes so the popup is up before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RelativeLayout root = (RelativeLayout) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The grid is the first child of the popup's content layout.
        GridView grid = (GridView) root.getChildAt(0);
        System.out.println("Popup shows " + grid.getCount() + " items in " + grid.getNumColumns() + " columns; tap the second");
        // Position 1 picks the second map, since the click listener indexes data_list by position.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        System.out.println("Popup still showing: " + shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }
}

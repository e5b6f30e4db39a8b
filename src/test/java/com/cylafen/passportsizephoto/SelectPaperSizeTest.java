/*
 * Drives the SelectPaperSize activity, which lists paper sizes. Tapping one finishes the activity
 * with RESULT_OK and the chosen size as a serializable map under paper_result. An unparsable size
 * list in preferences yields an empty list rather than a crash.
 */
package com.cylafen.passportsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectPaperSizeTest {

    @Test
    public void listsThePapersAndReturnsTheOneTapped() {
        SelectPaperSize activity = Robolectric.buildActivity(SelectPaperSize.class).setup().get();
        assertEquals("Passport Size Photo", activity.getSupportActionBar().getTitle());

        ListView list = activity.findViewById(R.id.lvPrint);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // Binding row 1 directly checks the title and description text the adapter writes into the
        // row layout.
        View row = adapter.getView(1, null, list);
        assertEquals("4 x 6 in", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("4R photo paper, 1200 x 1800 pixels at 300 dpi",
                ((TextView) row.findViewById(R.id.description)).getText().toString());

        // Position and id 1 select the 4 x 6 in entry bound above.
        list.performItemClick(row, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HashMap<?, ?> paper = (HashMap<?, ?>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("paper_result");
        // Comparing with int literals relies on width and height being boxed as Integer; a Long
        // would fail.
        assertEquals(1200, paper.get("width"));
        assertEquals(1800, paper.get("height"));
        assertEquals("4 x 6 in", paper.get("name"));
    }

    @Test
    public void invalidSizesInSettingsLeaveTheListEmpty() {
        // The bad JSON must be committed before the activity is built, because the list is filled
        // during setup.
        new AppServices(RuntimeEnvironment.getApplication()).getPreferencesEditor()
                .putString(AppValues.JSON_SIZES, "not json").commit();

        SelectPaperSize activity = Robolectric.buildActivity(SelectPaperSize.class).setup().get();

        ListView list = activity.findViewById(R.id.lvPrint);
        assertEquals(0, list.getAdapter().getCount());
    }
}

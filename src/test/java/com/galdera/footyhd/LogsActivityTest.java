/*
 * Checks the logs screen against entries written by real components. Building a GamesClient and
 * creating Notify are expected to leave two entries, with a short sleep between them so their
 * times differ. The list must show the second entry's time as its gap from the first. Picking a
 * spinner item narrows the list to one tag, and the report button must start a chooser that wraps
 * a send intent addressed to the developer email.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.galdera.footyhd.activities.LogsActivity;
import com.galdera.footyhd.clients.GamesClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogsActivityTest.ShadowSpinner.class)
public class LogsActivityTest {

    /**
     * Robolectric's spinner calls its listener on every setSelection; Android's only when the
     * selection changes, which the logs screen's listener relies on as it selects its own item.
     */
    @Implements(AbsSpinner.class)
    public static class ShadowSpinner extends ShadowAbsSpinner {
        /**
         * Starts as INVALID_POSITION so the first real selection always goes through.
         */
        private int selected = AbsSpinner.INVALID_POSITION;

        @Implementation
        @Override
        protected void setSelection(int position) {
            // A repeat of the current position is dropped, so the listener is not called again
            // when the screen reselects its own item.
            if (position != selected) {
                selected = position;
                super.setSelection(position);
            }
        }
    }

    @Test
    public void listsLogsWithGapsFiltersByTagAndMailsAReport() throws Exception {
        new GamesClient(RuntimeEnvironment.getApplication());
        // Separates the two log times so the gap shown for the second entry is a real difference.
        Thread.sleep(5);
        Robolectric.buildService(Notify.class).create();
        List<Debug> stored = new Database(RuntimeEnvironment.getApplication()).getLogs();

        LogsActivity activity = Robolectric.buildActivity(LogsActivity.class).setup().get();
        ListAdapter adapter = activity.getListAdapter();
        assertEquals(2, adapter.getCount());
        Debug second = (Debug) adapter.getItem(1);
        assertEquals("Notifications service started", second.getContent());
        // Entries after the first show their time as a gap: stored times 1000 and 1007 give 7.
        assertEquals(stored.get(1).getTime() - stored.get(0).getTime(), second.getTime());

        // The spinner entry at position 5 must filter the list to the Notifications tag, as the
        // two asserts below require.
        spinner(activity.getWindow().getDecorView()).setSelection(5);
        assertEquals(1, activity.getListAdapter().getCount());
        assertEquals("Notifications", ((Debug) activity.getListAdapter().getItem(0)).getTag());

        activity.findViewById(R.id.debug_report).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Settings.getDeveloperEmail(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Depth-first search of the view tree for the first Spinner, returning null if there is none.
     * The loop condition doubles as the ViewGroup check, so leaf views skip the loop.
     */
    private static Spinner spinner(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner spinner = spinner(((ViewGroup) view).getChildAt(i));
            if (spinner != null) {
                return spinner;
            }
        }
        return null;
    }
}

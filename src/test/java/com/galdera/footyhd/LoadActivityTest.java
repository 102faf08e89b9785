/*
 * Drives the launch screen end to end against local pages. It points the settings at a Pages
 * server, stores an older log, starts LoadActivity, and idles the main looper until the activity
 * has queued its next activity. It then checks that the games screen and the Notify service were
 * started, with the service's first flag set, and that the activity finished itself. It also
 * checks that the log list now begins with a LoadActivity entry and records the listing URL that
 * games were loaded from.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galdera.footyhd.activities.GamesActivity;
import com.galdera.footyhd.activities.LoadActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void startClearsLogsLoadsGamesStartsNotifyAndOpensGames() throws Exception {
        Pages pages = new Pages(Map.of("/firstrow", Pages.FIRSTROW_PAGE, "/listing", Pages.LISTING_PAGE))
                .use("/firstrow", "/listing");
        Database db = new Database(org.robolectric.RuntimeEnvironment.getApplication());
        // Seeds a log under another tag so the checks below can tell whether starting the screen
        // cleared earlier logs.
        db.addLog(new Debug("Old", "from an earlier run"));

        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        TextView tagline = activity.findViewById(R.id.load_tagline);
        assertEquals(activity.getString(R.string.tagline), tagline.getText().toString());
        assertNotNull(tagline.getTypeface());

        ShadowActivity shadow = shadowOf(activity);
        // Loading runs off the main thread, so the started activity only appears after await has
        // idled the looper enough times.
        Pages.await(() -> shadow.peekNextStartedActivity() != null);
        Intent games = shadow.getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());
        Intent service = shadow.getNextStartedService();
        assertEquals(Notify.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("first", false));
        assertTrue(activity.isFinishing());
        assertEquals("LoadActivity", db.getLogs().get(0).getTag());
        assertTrue(db.getLogs().stream().anyMatch(log -> log.getContent().equals("Games loaded from " + pages.url("/listing"))));
        pages.stop();
    }
}

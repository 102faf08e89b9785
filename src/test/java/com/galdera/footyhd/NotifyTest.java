/*
 * Starts the Notify service under Robolectric and watches the log table for the lines it writes.
 * One test checks the first-run and disabled messages, and that a NotifyServiceAction broadcast
 * with RQS 1 makes the service stop itself. The other starts the service twice, destroys it, and
 * checks that every new pool- thread has ended.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void runsLogTheirStateAndTheStopBroadcastStopsTheService() {
        Notify service = start();
        Pages.await(() -> logged("Notifications service first run started"));

        // With notifications off, the second start must log that they are disabled.
        Pages.setting(Settings.NOTIFY, false);
        start();
        Pages.await(() -> logged("Notifications are disabled"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NotifyServiceAction").putExtra("RQS", 1));
        Pages.await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aNewStartReplacesTheScheduleAndDestroyEndsIt() throws Exception {
        // Snapshot of the live threads, so that only threads created afterwards are joined below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notify.class).putExtra("first", true);
        ServiceController<Notify> service = Robolectric.buildService(Notify.class, intent).create().startCommand(0, 1).startCommand(0, 2);
        Pages.await(() -> logged("Notifications service first run started"));
        service.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // pool- is the prefix Executors' default thread factory gives its threads. Joining for
            // up to 5 seconds gives a shut-down scheduler time to end before the check.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    private Notify start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notify.class).putExtra("first", true);
        return Robolectric.buildService(Notify.class, intent).create().startCommand(0, 1).get();
    }

    private boolean logged(String text) {
        return db.getLogs().stream().anyMatch(log -> log.getTag().equals("Notifications") && log.getContent().equals(text));
    }
}

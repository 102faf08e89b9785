package com.galdera.footyhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void runsLogTheirStateAndTheStopBroadcastStopsTheService() {
        Notify service = start();
        Pages.await(() -> logged("Notifications service first run started"));

        Pages.setting(Settings.NOTIFY, false);
        start();
        Pages.await(() -> logged("Notifications are disabled"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NotifyServiceAction").putExtra("RQS", 1));
        Pages.await(() -> shadowOf(service).isStoppedBySelf());
    }

    private Notify start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notify.class).putExtra("first", true);
        return Robolectric.buildService(Notify.class, intent).create().startCommand(0, 1).get();
    }

    private boolean logged(String text) {
        return db.getLogs().stream().anyMatch(log -> log.getTag().equals("Notifications") && log.getContent().equals(text));
    }
}

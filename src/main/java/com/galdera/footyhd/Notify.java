/*
 * Background Android service that, on each start, registers a receiver for its own action and
 * schedules loadNotifications to run at once and then every REFRESH seconds. loadNotifications
 * checks the notify setting, logs which run this is, fetches the NotificationManager and advances
 * the first and run counters. sendNotification posts through that manager, so it depends on a
 * prior enabled run. Log entries reach the Database only while the debug setting is on. A
 * broadcast whose RQS extra equals STOP stops the service, and onDestroy unregisters the receiver
 * and shuts the schedule down.
 */
package com.galdera.footyhd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Notify extends Service {
	
	private static final String TAG = "Notifications";
	private static final int STOP = 1;
	private static final String ACTION = "NotifyServiceAction";
	private static final int REFRESH = 3600; //in seconds
	private String title, text;
	private boolean first = true;
	private int run = 1;
	private Notification notification;
	private Game proxy;	
	private Settings settings;
	private Database db;
	NotifyServiceReceiver receiver;
	private NotificationManager notifications;
	private ScheduledExecutorService schedule;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		this.db = new Database(this);
		this.settings = new Settings(this);
		this.receiver = new NotifyServiceReceiver();
		addLog("Notifications service started");
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null)
		{
			// A null intent or a missing extra keeps the current value of first.
			first = intent.getBooleanExtra("first", first);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		registerReceiver(receiver, intentFilter);
		// A new start replaces the earlier schedule, so only one runs at a time.
		if(schedule!=null) schedule.shutdown();
		// Two threads may be in use, but loadNotifications is synchronized, so runs never overlap.
		schedule = Executors.newScheduledThreadPool(2);
		schedule.scheduleAtFixedRate(new Runnable() { public void run() {
			// Initial delay 0 makes the first run happen right after start.
			loadNotifications();}}, 0, REFRESH, TimeUnit.SECONDS);
		return super.onStartCommand(intent, flags, startId);
	}

	private synchronized void loadNotifications()
	{
		if(settings.isNotifyEnabled())
		{
			// first is true only until the first enabled run; later runs log the run counter
			// instead.
			if(first) addLog("Notifications service first run started"); else addLog("Notifications service run "+run+" started");
			notifications = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			first = false;
			run++;
		}
		else addLog("Notifications are disabled");
	}

	private void sendNotification(PendingIntent intent, String title, String text, int position)
	{
		notification = new NotificationCompat.Builder(this)
	            .setContentTitle(title)
	            .setContentText(text)
	            .setContentIntent(intent)
	            .setSmallIcon(R.drawable.notify)
	            .build();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// notifications is assigned only by an enabled loadNotifications run; before that it is
		// null and this call throws NullPointerException. Reusing a position replaces the earlier
		// notification with that id.
		notifications.notify(position, notification);
		addLog("Notification sent "+title,3);
	}

	private void addLog(String text)
	{
		// Every log call checks the debug setting at call time, so toggling it takes effect on the
		// next entry.
		if(settings.isDebugEnabled()) db.addLog(new Debug(TAG, text));
	}
	
	private void addLog(String text, int status)
	{
		if(settings.isDebugEnabled()) db.addLog(new Debug(TAG, text, status));
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		if(schedule!=null) schedule.shutdown();
		super.onDestroy();
	}
	
	public class NotifyServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing RQS extra yields 0, which is not STOP, so the broadcast is ignored.
			int status = intent.getIntExtra("RQS", 0);
			if(status==STOP) stopSelf();
		}
	}
}

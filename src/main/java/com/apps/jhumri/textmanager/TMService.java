/*
 * Runs as a started, unbound service. On a start command whose action is ReminderAwake, it shows a
 * toast and arms a one-minute countdown; when that finishes, it posts a notification that opens
 * FileListing when tapped. Other actions get only the base class handling. Destroying the service
 * removes the notification and stops the latest timer.
 */
package com.apps.jhumri.textmanager;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

public class TMService extends Service {

    /**
     * The string resource id is reused as the notification id, so each post replaces the previous
     * notification, and the cancel in onDestroy targets the same one.
     */
    private int NOTIFICATION = R.string.search;
    private NotificationManager Notify;
    private CountDownTimer counter;

    public TMService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {

        // A restarted service may get a null intent
        String intentAction = intent != null ? intent.getAction() : null;

        if("ReminderAwake".equals(intentAction))
           watchUpForEvent();

        // Returning the base class value keeps its default restart mode; nothing here stops the
        // service, so it stays running after the notification is posted.
        return super.onStartCommand(intent, flag, startId);
    }

    private void watchUpForEvent() {
        Toast.makeText(getApplicationContext(), "Watching Now 10 9.. 1", Toast.LENGTH_LONG).show();

        // The total is 60000 ms with a tick every 1000 ms, so the notification appears one minute
        // after each start. Every matching start command runs its own timer; onDestroy cancels the
        // latest.
        counter = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Notify = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                showNotification();
            }
        };
        counter.start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification() {
        CharSequence text = getText(R.string.search);

        // With request code 0 and no flags, the same PendingIntent is reused for every
        // notification, and each one simply opens FileListing.
        PendingIntent launchApp = PendingIntent.getActivity(this, 0, new Intent(this, FileListing.class), 0);

        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("Cat & SubCat")
                .setContentText("Hello U thought of Doing this")
                .setContentIntent(launchApp)
                .build();

        Notify.notify(NOTIFICATION, notification);
    }

    @Override
    public void onDestroy() {
        Toast.makeText(getApplicationContext(), "TMService Destroyed..", Toast.LENGTH_LONG).show();
        // Notify is only set once the timer has finished
        if (Notify != null)
            Notify.cancel(NOTIFICATION);
        if (counter != null)
            counter.cancel();
        super.onDestroy();
    }
}

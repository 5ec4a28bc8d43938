package com.basic.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotifyUtil {

    private static final String CHANNEL_ID = "notify";
    private static int notifyId = 0;

    /**
     * Posts a notification; tapping it starts intent. Each call posts a new one.
     *
     * @param smallIcon   status bar icon
     * @param largeIcon   icon shown in the notification
     * @param ticker      ticker text
     * @param autoCancel  removed when tapped
     * @param withDefault with the default sound, vibration and light
     * @param title       content title
     * @param content     content text
     */
    public static void show(Context context, int smallIcon, int largeIcon, String ticker, boolean autoCancel,
                            boolean withDefault, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id;
        synchronized (NotifyUtil.class) {
            id = ++notifyId;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);
        if (withDefault) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        manager.notify(id, builder.build());
    }
}

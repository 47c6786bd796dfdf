/*
 * Started with a caller's extras and a DURA delay, it shows a foreground notification and waits on
 * the main thread. It then broadcasts the TITLE, PHONE, IMAGE and VIDEO extras to TimerReceiver
 * and stops this start request.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.app.vidiblackpinkfakevideocallwithlove.BroadCastReceivers.TimerReceiver;
import com.app.vidiblackpinkfakevideocallwithlove.R;

/**
 * Runs in the foreground for DURA seconds, then hands the caller's extras to TimerReceiver.
 */
public class BroadcastService extends Service {
    private static final String CHANNEL_ID = "fake_call_timer";
    /**
     * Handler() binds to the looper of the thread that creates the service, which is the main
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Notification channels exist only from Android O; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Foreground status keeps the service alive through the wait; 1 is the notification id.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .build());

        final Intent call = new Intent(this, TimerReceiver.class);
        call.putExtra("TITLE", intent.getStringExtra("TITLE"));
        call.putExtra("PHONE", intent.getStringExtra("PHONE"));
        call.putExtra("IMAGE", intent.getStringExtra("IMAGE"));
        call.putExtra("VIDEO", intent.getStringExtra("VIDEO"));
        // The delay is DURA × 1000 as a long, so 5 gives 5000 ms; a missing DURA gives 0 ms.
        handler.postDelayed(() -> {
            sendBroadcast(call);
            // stopSelf(startId) stops the service only if no later start has arrived, so an older
            // timer does not end a newer wait.
            stopSelf(startId);
        }, intent.getIntExtra("DURA", 0) * 1000L);
        // Not sticky: if the process dies during the wait, the call is not rescheduled.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Receives a broadcast carrying a call's title, phone, image and video extras and starts
 * CallScreenActivity with the same four values. If the broadcast carries no extras, nothing
 * happens. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver's
 * context rather than from an activity.
 */
package com.app.vidiblackpinkfakevideocallwithlove.BroadCastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.vidiblackpinkfakevideocallwithlove.Activitys.CallScreenActivity;

public class TimerReceiver extends BroadcastReceiver {

    String title, phone, image, video;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString("TITLE");
            phone = intent.getExtras().getString("PHONE");
            image = intent.getExtras().getString("IMAGE");
            video = intent.getExtras().getString("VIDEO");
            Intent i = new Intent(context, CallScreenActivity.class);
            i.putExtra("TITLE", title);
            i.putExtra("PHONE", phone);
            i.putExtra("IMAGE", image);
            i.putExtra("VIDEO", video);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }
    }
}

/*
 * Robolectric tests of the path from a caller's detail screen to the fake call. They cover
 * starting BroadcastService with the edited caller, the timed broadcast that opens
 * CallScreenActivity, and the ringing, answering, camera preview and in-call controls. The two
 * helpers build DetailsActivity and CallScreenActivity from Bella's extras, taken from
 * CallerListTest.caller. callScreen first registers a default ringtone with the shadow media
 * player and sets a ring volume, and only then builds the screen whose ringtone the tests expect
 * to play.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vidiblackpinkfakevideocallwithlove.BroadCastReceivers.TimerReceiver;
import com.app.vidiblackpinkfakevideocallwithlove.R;
import com.app.vidiblackpinkfakevideocallwithlove.Services.BroadcastService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DetailsActivity details() {
        // Video lengths are registered before the activity is built because the details screen
        // shows the duration.
        CallerListTest.reportVideoLengths(app);
        return Robolectric.buildActivity(DetailsActivity.class, CallerListTest.caller(app, DetailsActivity.class)).setup().get();
    }

    private CallScreenActivity callScreen() {
        // A fixed media URI becomes the default ringtone, and the shadow player gets MediaInfo for
        // that source: 1000 ms long, with no preparation delay.
        Uri ring = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ring);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        return Robolectric.buildActivity(CallScreenActivity.class, CallerListTest.caller(app, CallScreenActivity.class)).setup().get();
    }

    /**
     * With CAMERA granted, Start passes the edited name, the second spinner delay (5 s) and
     * Bella's unchanged number, image and video to BroadcastService. It also toasts the delay and
     * moves the task to the back.
     */
    @Test
    public void startWithCameraPermissionSchedulesTheCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DetailsActivity details = details();
        details.etName.setText("Renamed");
        details.spinner.setSelection(1);
        // Idling lets the spinner's queued selection callback run and set the delay before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.btnStart).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), service.getComponent().getClassName());
        assertEquals("Renamed", service.getStringExtra("TITLE"));
        assertEquals("+1 555 0102", service.getStringExtra("PHONE"));
        assertEquals("bella.png", service.getStringExtra("IMAGE"));
        assertEquals("bella_video", service.getStringExtra("VIDEO"));
        assertEquals(5, service.getIntExtra("DURA", 0));
        // The toast is the delay, a space, then the after_second string, e.g. "5 " followed by it.
        assertEquals("5 " + app.getString(R.string.after_second), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(details).isTaskMovedToBack());
    }

    /**
     * Without the permission, a click toasts permision_Error, starts nothing and requests CAMERA.
     * Once a rationale is due, the next click starts the service anyway.
     */
    @Test
    public void startWithoutPermissionAsksForItUnlessARationaleIsDue() {
        DetailsActivity details = details();
        details.findViewById(R.id.btnStart).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.permision_Error), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(details).getLastRequestedPermission().requestedPermissions);

        // The rationale answer comes from Robolectric's package manager shadow.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        details.findViewById(R.id.btnStart).performClick();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Checks the wait to the millisecond: nothing has started at 4999 ms, and the call screen
     * starts at 5000 ms.
     */
    @Test
    public void serviceWaitsThenTheReceiverOpensTheCallScreen() {
        Intent start = CallerListTest.caller(app, BroadcastService.class).putExtra("DURA", 5);
        // startCommand(0, 1) passes flags 0 and start id 1, the id that the delayed stopSelf later
        // receives.
        BroadcastService service = Robolectric.buildService(BroadcastService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        ShadowLooper.idleMainLooper(4999, MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        // The extras are compared as Bundle text, so the receiver must forward exactly the four
        // caller extras with the same values.
        assertEquals(CallerListTest.caller(app, CallScreenActivity.class).getExtras().toString(), call.getExtras().toString());
        // An activity started from a receiver's context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // An intent with no caller extras must open no screen.
        new TimerReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * On arrival the ringtone plays and the screen shows Bella's name and picture; Decline and
     * Back each stop the ring and finish the screen.
     */
    @Test
    public void incomingCallRingsAndDeclineOrBackStopsIt() {
        CallScreenActivity call = callScreen();
        assertTrue(call.defaultRingtone.isPlaying());
        assertEquals("Bella", ((TextView) call.findViewById(R.id.tvTitleCaller)).getText().toString());
        assertNotNull(((ImageView) call.findViewById(R.id.circularImageView)).getDrawable());
        call.findViewById(R.id.btnDecline).performClick();
        assertFalse(call.defaultRingtone.isPlaying());
        assertTrue(call.isFinishing());

        // A second, fresh screen tests the back path, since the first one is already finishing.
        CallScreenActivity other = callScreen();
        other.onBackPressed();
        assertFalse(other.defaultRingtone.isPlaying());
        assertTrue(other.isFinishing());
    }

    /**
     * Answer stops the ring, hides the incoming panel consCall, shows the in-call panel consAnswer
     * and starts the video for the VIDEO extra's raw id.
     */
    @Test
    public void answerSwapsThePanelsAndLoopsTheCallersVideo() {
        CallScreenActivity call = callScreen();
        call.btnAnswer.performClick();
        assertFalse(call.defaultRingtone.isPlaying());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.consCall).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.consAnswer).getVisibility());
        ShadowVideoView video = shadowOf(call.videoView);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.bella_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        // A new MediaPlayer handed to the prepared listener shows that the listener turns looping
        // on.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    /**
     * The screen opens camera "1", the second one registered, but builds the capture session only
     * after the preview surface reports a size.
     */
    @Test
    public void previewOpensTheSecondCameraOnceTheSurfaceIsReady() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(cameras).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        CallScreenActivity call = callScreen();
        // Idling runs queued camera callbacks; the device is open, but no session is configured
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", call.mCameraDevice.getId());
        assertFalse(call.mIsCameraConfigured);
        // surfaceChanged with format 0 and size 240×320 is what leads to the capture session.
        shadowOf(call.mSurfaceView).getFakeSurfaceHolder().emitSurfaceChanged(0, 240, 320);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(call.mCaptureSession);
    }

    /**
     * After answering, mute switches STREAM_MUSIC between 0 and its maximum and swaps the icon to
     * match. Change-camera only shows back_camera_toast, and Close Call finishes the screen.
     */
    @Test
    public void inCallControlsMuteSwitchAndEnd() {
        CallScreenActivity call = callScreen();
        call.btnAnswer.performClick();
        AudioManager audio = app.getSystemService(AudioManager.class);
        call.imgMute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_mute_on, shadowOf(call.imgMute.getDrawable()).getCreatedFromResId());
        call.imgMute.performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_mute_off, shadowOf(call.imgMute.getDrawable()).getCreatedFromResId());
        call.findViewById(R.id.btnChangeCamera).performClick();
        assertEquals(app.getString(R.string.back_camera_toast), ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.btnCloseCall).performClick();
        assertTrue(call.isFinishing());
    }
}

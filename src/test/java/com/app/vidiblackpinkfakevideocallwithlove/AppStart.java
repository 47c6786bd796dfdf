/*
 * Runs the app under Robolectric from the launcher intent, building each activity that gets
 * started until none is left. It then prints the last screen's title and each list row's name,
 * number and duration. Before launching, it reads every raw resource's length from its MP4 movie
 * header and registers that length with the shadow metadata retriever. main runs this class
 * through JUnit, prints each failure trace, and exits with 0 on success or 1 otherwise.
 */
package com.app.vidiblackpinkfakevideocallwithlove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, which stands in for the phone, as the phone's launcher would,
 * and prints each caller row the screen then shows. It does the phone's part and no more: its media
 * framework reports each bundled video's length, read from the video file's header.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Turns off preinstrumented Android jars, so Robolectric instruments the classes at run
        // time.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Each field of R.raw is a static int holding a resource id, read by reflection with a
        // null target.
        for (Field raw : R.raw.class.getFields()) {
            reportVideoLength(application, raw.getInt(null));
        }
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity screen = null;
        // Each screen is set up, then the main looper is advanced 2 s so timed starts such as the
        // splash fire. The next started intent is the next screen, and screen keeps the last one
        // built.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            intent = shadowOf(application).getNextStartedActivity();
        }
        System.out.println(screen.getTitle());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.tvTitle) + " | " + text(row, R.id.tvNumber) + " | " + text(row, R.id.tvDuration));
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    /** Reads the length from the MP4 movie header ("mvhd": version, flags, times, timescale, duration). */
    private static void reportVideoLength(Application application, int id) throws Exception {
        byte[] video;
        try (InputStream in = application.getResources().openRawResource(id)) {
            video = in.readAllBytes();
        }
        ByteBuffer header = ByteBuffer.wrap(video);
        // ISO-8859-1 maps each byte to one char, so the string index is the byte offset; +4 skips
        // the box type and lands on the version byte.
        header.position(new String(video, StandardCharsets.ISO_8859_1).indexOf("mvhd") + 4);
        // Version 1 stores 64-bit creation and modification times, and version 0 stores 32-bit
        // ones.
        boolean longTimes = header.get() == 1;
        // Skips the 3 flag bytes and both times: 16 bytes in version 1, 8 in version 0.
        header.position(header.position() + 3 + (longTimes ? 16 : 8));
        long timescale = header.getInt();
        // The duration's width follows the version; a version-0 duration is read as unsigned 32
        // bits.
        long length = longTimes ? header.getLong() : Integer.toUnsignedLong(header.getInt());
        Uri uri = Uri.parse("android.resource://" + application.getPackageName() + "/" + id);
        // The value in milliseconds is duration × 1000 / timescale; e.g. 222000 units at a
        // timescale of 30000 gives 7400.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(application, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length * 1000 / timescale));
    }
}

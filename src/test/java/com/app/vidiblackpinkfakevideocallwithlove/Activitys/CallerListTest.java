/*
 * Robolectric tests from launch to details: splash timing, list rows, the details screen with its
 * delay spinner, and back-press counting in shared preferences. The static helpers
 * reportVideoLengths and caller are shared with CallTest, which builds its screens from the same
 * Bella extras and reported lengths.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Activitys;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.vidiblackpinkfakevideocallwithlove.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallerListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As a phone's media framework would, reports each bundled video as seven seconds long. */
    static void reportVideoLengths(Context context) {
        // Registers 7400 ms for each bundled video, and GetVideoDuration's integer division by
        // 1000 turns that into the 7 shown as "7 second".
        for (int id : new int[] {R.raw.alice_video, R.raw.bella_video, R.raw.chloe_video}) {
            // This is the same android.resource URI that GetVideoDuration builds from the id, so
            // its lookup by data source finds these entries.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "7400");
        }
    }

    /**
     * Bella's extras, the second model entry, aimed at any screen class; tests compare started
     * intents against this.
     */
    static Intent caller(Context context, Class<?> screen) {
        return new Intent(context, screen).putExtra("TITLE", "Bella").putExtra("PHONE", "+1 555 0102")
                .putExtra("IMAGE", "bella.png").putExtra("VIDEO", "bella_video");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The splash must wait exactly 2000 ms: nothing has started at 1999 ms, MainActivity starts at
     * 2000 ms, and the splash then finishes.
     */
    @Test
    public void launcherSplashOpensTheCallerListAfterTwoSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Each model entry gets one row with its name, number, the 7-second length and a decoded
     * picture bitmap.
     */
    @Test
    public void listShowsEveryCallerAndATapOpensItsDetails() {
        reportVideoLengths(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        String[][] callers = {{"Alice", "+1 555 0101"}, {"Bella", "+1 555 0102"}, {"Chloe", "+1 555 0103"}};
        assertEquals(callers.length, list.getChildCount());
        for (int i = 0; i < callers.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(callers[i][0], text(row, R.id.tvTitle));
            assertEquals(callers[i][1], text(row, R.id.tvNumber));
            assertEquals("7 second", text(row, R.id.tvDuration));
            assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.circularImageView)).getDrawable()).getBitmap());
        }
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        // Rebinding position 0 must leave the other rows as they were, so row 2 still shows Chloe.
        assertEquals("Chloe", text(list.getChildAt(2), R.id.tvTitle));
        // Tapping the second card must open DetailsActivity with exactly Bella's extras.
        list.getChildAt(1).findViewById(R.id.cardview).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(caller(app, DetailsActivity.class).getExtras().toString(), details.getExtras().toString());
    }

    /**
     * The details screen fills in the caller's fields and attaches a banner view. Spinner
     * positions 0 to 6 set DURA to 1, 5, 15, 30, 60, 300 and 600 seconds.
     */
    @Test
    public void detailsShowTheCallerTheBannerAndEachDelay() {
        reportVideoLengths(app);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, caller(app, DetailsActivity.class)).setup().get();
        assertEquals("Bella", details.etName.getText().toString());
        assertEquals("+1 555 0102", details.etNumber.getText().toString());
        assertEquals("7 second", details.etDuration.getText().toString());
        assertNotNull(details.circularImageView.getDrawable());
        assertTrue(((FrameLayout) details.findViewById(R.id.frameBannerDetails)).getChildAt(0) instanceof AdView);
        int[] seconds = {1, 5, 15, 30, 60, 300, 600};
        for (int position = 0; position < seconds.length; position++) {
            details.spinner.setSelection(position);
            // The selection callback is queued, so the looper is idled before DURA is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(seconds[position], details.DURA);
        }
    }

    /**
     * Each back press on a new MainActivity raises KEY_ADMOB by one, and the third removes the
     * key. So press % 3 gives 1, 2, then 0 from getInt's default, and the key is gone at the end.
     */
    @Test
    public void backCountsPressesAndTheThirdClearsTheCount() {
        // The preferences file is named from the package name plus "_sharedAdmob.xml".
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE);
        for (int press = 1; press <= 3; press++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            assertTrue(main.isFinishing());
            assertEquals(press % 3, prefs.getInt("KEY_ADMOB", 0));
        }
        assertFalse(prefs.contains("KEY_ADMOB"));
    }
}

/*
 * Drives MainActivity through Robolectric against its fake external storage and checks the screen
 * through Launch.rows. The tests cover the eight songs with red flags, the green highlight of the
 * song named on autoPlay's first line, the error row when the pack folder is missing, and the path
 * taken when storage is denied. allowStorage grants storage before every test, and the denial test
 * then revokes it.
 */
package com.weldano.unipadpianopatcher;

import static com.weldano.unipadpianopatcher.Launch.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The order and text the list must show; each song appears as both title and subtitle.
     */
    private static final String[] SONGS = {"River flows in you", "All of Me", "쓰르라미 울적에 - you",
            "sugar - maroon 5", "Tetris", "Happy birthday", "Zen Zen Zense", "Sparkle"};

    private final File folder = new File(Environment.getExternalStorageDirectory(), "Unipad/_Grand_Piano");
    private final File autoPlay = new File(folder, "autoPlay");

    @Before
    public void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** The eight rows with red flags, but for the one at index, which is green. */
    private static List<String> songs(int index) {
        List<String> rows = new ArrayList<>();
        for (String song : SONGS)
            rows.add(song + " / " + song + (rows.size() == index ? "  [green: highlighted]" : "  [red]"));
        return rows;
    }

    @Test
    public void listsTheSongsAndHighlightsTheOneInAutoPlay() throws Exception {
        folder.mkdirs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(songs(-1), rows(controller.get()));

        Files.writeString(autoPlay.toPath(), "Tetris\no 7 7");
        // autoPlay's first line names the song, and pausing and resuming the activity must make it
        // reread the file and move the highlight.
        controller.pause().resume();
        assertEquals(songs(4), rows(controller.get()));
    }

    @Test
    public void missingPackFolderShowsTheErrorRow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The error row has no flag colour, so nothing follows its subtitle.
        assertEquals(List.of(activity.getString(R.string.err) + " / " + activity.getString(R.string.errContent)),
                rows(activity));
    }

    @Test
    public void tappingASongWritesAutoPlayAndMovesTheHighlight() throws Exception {
        folder.mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.LL_list.getChildAt(1).performClick();
        // A click replaces the whole file with the song name and its o, d and f lines: one group
        // for All of Me, two for Tetris.
        assertEquals("All of Me\no 2 3\nd 150\nf 2 3", Files.readString(autoPlay.toPath()));
        assertEquals(songs(1), rows(activity));

        activity.LL_list.getChildAt(4).performClick();
        assertEquals("Tetris\no 7 7\nd 120\nf 7 7\no 7 6\nd 120\nf 7 6", Files.readString(autoPlay.toPath()));
        assertEquals(songs(4), rows(activity));
    }

    @Test
    public void deniedStorageShowsTheMessageAndFinishes() {
        // This runs after allowStorage, so it overrides the grant. The TedPermission stub then
        // toasts the denied message.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        folder.mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("If you reject permission"));
        assertTrue(activity.isFinishing());
        // The activity finishes without adding any row, not even the error row.
        assertEquals(List.of(), rows(activity));
    }
}

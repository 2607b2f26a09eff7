/*
 * Runs MainActivity under Robolectric with storage allowed and the pack folder created, then
 * prints its list rows so the screen can be read from the console. rows() also serves
 * MainActivityTest, which compares its strings. print() numbers the rows from 0, which is the
 * index a tap value names. With tap set, that row is clicked, and the rows and the autoPlay file
 * are printed again.
 */
package com.weldano.unipadpianopatcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under its host: mvn -q test -Dtest=Launch [-Dtap=N]. The user allows storage, the
 * pack folder is installed, MainActivity starts, and its rows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The rows as the screen shows them: "title / subtitle", then the flag's colour. */
    static List<String> rows(MainActivity activity) {
        ViewGroup list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is taken to be a PackView: child 0 is the flag View and child 1 the
            // LinearLayout with the title, then the subtitle. Changing PackView's child order
            // breaks these casts.
            ViewGroup row = (ViewGroup) list.getChildAt(i), texts = (ViewGroup) row.getChildAt(1);
            // A flag that was never coloured has no ColorDrawable, so it reads as 0 and gets no
            // colour tag.
            int flag = row.getChildAt(0).getBackground() instanceof ColorDrawable color ? color.getColor() : 0;
            // Only the green and red resource colours are named; any other colour adds nothing
            // after the subtitle.
            rows.add(((TextView) texts.getChildAt(0)).getText() + " / " + ((TextView) texts.getChildAt(1)).getText()
                    + (flag == activity.getColor(R.color.green) ? "  [green: highlighted]"
                    : flag == activity.getColor(R.color.red) ? "  [red]" : ""));
        }
        return rows;
    }

    static void print(MainActivity activity) {
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++)
            System.out.println(i + ": " + rows.get(i));
    }

    @Test
    public void launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without this folder MainActivity shows only the error row; mkdirs does nothing if the
        // folder already exists.
        new File(Environment.getExternalStorageDirectory(), "Unipad/_Grand_Piano").mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity);
        String tap = System.getProperty("tap");
        if (tap != null) {
            // A tap that is not a number makes parseInt throw. An index past the last row makes
            // getChildAt return null, so performClick fails.
            activity.LL_list.getChildAt(Integer.parseInt(tap)).performClick();
            System.out.println("after tapping row " + tap + ":");
            print(activity);
            // URL_AutoPlay is read as a file path, so this prints what the click just wrote.
            System.out.println("autoPlay:\n" + Files.readString(Paths.get(activity.URL_AutoPlay)));
        }
    }
}

/*
 * Shows a list of bundled piano packs and records which one is chosen for auto play. onCreate sets
 * the storage paths and asks for storage permissions; once they are granted, init builds one
 * PackView per entry of raw, or a single error item when the pack folder is missing. Tapping a
 * pack writes its name, then the lines of its raw resource, into the autoPlay file. init reads
 * that file's first line back to highlight the matching pack, so the file holds the selection
 * between visits.
 */
package com.weldano.unipadpianopatcher;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.weldano.design.PackView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * URL is the pack folder and URL_AutoPlay is the file inside it; both are set in onCreate
     * before init can run.
     */
    String URL, URL_AutoPlay;
    LinearLayout LL_list;

    /**
     * Holds the views in the same order as raw, so that togglePlay can reach every view by its
     * index; init replaces it on each run.
     */
    PackView[] PV_list;

    /**
     * raw, name and producerName are read with the same index, and the loop in init runs up to
     * raw.length, so the other two arrays must be at least as long.
     */
    int[] raw = {
            R.raw._1_river_flows_in_you,
            R.raw._2_all_of_me,
            R.raw._3_,
            R.raw._4_sugar,
            R.raw._5_tetris,
            R.raw._6_,
            R.raw._7_zenzenzense,
            R.raw._8_sparkle
    };

    String[] name = new String[]{
            "River flows in you",
            "All of Me",
            "쓰르라미 울적에 - you",
            "sugar - maroon 5",
            "Tetris",
            "Happy birthday",
            "Zen Zen Zense",
            "Sparkle"
    };

    String[] producerName = new String[]{
            "River flows in you",
            "All of Me",
            "쓰르라미 울적에 - you",
            "sugar - maroon 5",
            "Tetris",
            "Happy birthday",
            "Zen Zen Zense",
            "Sparkle"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        URL = Environment.getExternalStorageDirectory().getPath() + "/Unipad/_Grand_Piano";
        URL_AutoPlay = URL + "/autoPlay";


        TedPermission.with(MainActivity.this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The flag is set before init so that later onResume calls also rebuild
                        // the list; onResume runs before the grant arrives, when the flag is still
                        // false and nothing is built.
                        permission = true;
                        init();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        finish();
                    }
                })
                .setDeniedMessage(
                        "If you reject permission,you can not use this service\n\n" +
                                "Please turn on permissions at [Setting] > [Permission]"
                )
                .setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check();

    }

    boolean permission = false;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the activity returns to the front, so the list is rebuilt and
        // the highlight follows the autoPlay file's current first line.
        if (permission)
            init();
    }

    void init() {
        // 셋팅 선언
        LL_list = findViewById(R.id.list);

        // Views are cleared first because init runs again on every resume and would otherwise add
        // the packs a second time.
        LL_list.removeAllViews();


        // 서치 or 에러
        File folder = new File(URL);

        if (folder.isDirectory()) {
            PV_list = new PackView[raw.length];

            // 리스트 추가
            for (int i = 0; i < raw.length; i++) {
                // A final copy of i lets the click listener use this pack's index after the loop
                // has moved on.
                final int index = i;
                PackView PV = new PackView(this)
                        .setFlagColor(getResources().getColor(R.color.red))
                        .setTitle(name[i])
                        .setSubTitle(producerName[i])
                        .setOnEventListener(new PackView.OnEventListener() {

                            @Override
                            public void onViewClick(PackView packView) {
                                // FileWriter truncates autoPlay, and each resource line is written
                                // with a leading newline, so the file ends without one. For
                                // example, name "Tetris" with lines "a" and "b" gives
                                // "Tetris\na\nb".
                                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(raw[index])));
                                     BufferedWriter writer = new BufferedWriter(new FileWriter(URL_AutoPlay))) {
                                    writer.write(name[index]);
                                    String temp;
                                    while((temp = reader.readLine()) != null)
                                        writer.write("\n" + temp);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // On an IOException the highlight is not changed, while the
                                    // file may already be truncated or only partly written.
                                    return;
                                }

                                // Highlights the tapped pack and clears the others once the write
                                // succeeded.
                                togglePlay(index);
                            }

                            @Override
                            public void onViewLongClick(PackView packView) {

                            }

                            @Override
                            public void onFunctionBtnClick(PackView packView, int button) {

                            }

                            @Override
                            public void onPlayClick(PackView packView) {

                            }

                        });

                try {
                    // Only the first line, the pack name, is compared. If the file is missing,
                    // FileNotFoundException is an IOException and is caught, so no pack is
                    // highlighted. The file is opened once for each pack.
                    BufferedReader reader = new BufferedReader(new FileReader(URL_AutoPlay));
                    String temp = reader.readLine();

                    if(name[i].equals(temp))
                        PV.togglePlay(true,  getResources().getColor(R.color.green), getResources().getColor(R.color.red));

                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                PV_list[i] = PV;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(dpToPx(16), 0, dpToPx(16), dpToPx(10));
                LL_list.addView(PV, params);
            }
        } else {
            addErrorItem();
        }
    }

    // 에러 아이템 추가
    void addErrorItem() {
        PackView PV = PackView.errItem(this,
                getResources().getString(R.string.err),
                getResources().getString(R.string.errContent),
                null
        );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the pack items, the error item gets a 6dp right margin.
        params.setMargins(dpToPx(16), 0, dpToPx(6), dpToPx(10));
        LL_list.addView(PV, params);
    }

    void togglePlay(int index) {
        // Switches on exactly the tapped index and switches off every other non-null view, so at
        // most one pack shows as playing.
        for (int i = 0; i < PV_list.length; i++) {
            PackView PV = PV_list[i];
            if (PV != null)
                if (index != i)
                    PV.togglePlay(false, getResources().getColor(R.color.green), getResources().getColor(R.color.red));
                else
                    PV.togglePlay(true, getResources().getColor(R.color.green), getResources().getColor(R.color.red));
        }
    }

    /**
     * Scales dp by densityDpi/160 and rounds to the nearest pixel. For example, at 480 dpi the
     * factor is 3, so 16dp becomes 48px.
     */
    public int dpToPx(float dp) {
        return Math.round(dp * ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}

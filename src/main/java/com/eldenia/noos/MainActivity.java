/*
 * Lobby screen that reads money, level and XP from the default SharedPreferences, shows them, and
 * opens GameActivity with those values as intent extras when any of three game images is tapped.
 * The three key constants serve both as preference keys and as extra names, so GameActivity's
 * saves land where this screen reads them. On creation it also starts com.lib.MainActivity with an
 * asset GIF path and a colour string.
 */
package com.eldenia.noos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity implements View.OnClickListener {

    /**
     * Shared by both activities for extras and preferences; changing a value leaves stats saved
     * under the old key unread.
     */
    public static final String MONEY_KEY = "com.western.slots.money_key";
    public static final String LVL_KEY = "com.western.slots.lvl_key";
    public static final String XP_KEY = "com.western.slots.xp_key";

    private ImageView game1;
    private ImageView game2;
    private ImageView game3;
    private TextView money;
    private TextView xp;
    private TextView lvl;
    private ProgressBar xpProgress;

    private SharedPreferences preferences;

    /**
     * Filled only by loadData in onCreate, so they reflect preferences as they were when this
     * instance was created.
     */
    private int mMoney;
    private int mXp;
    private int mLvl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
        // Listeners are set before the data loads; taps arrive only after onCreate returns, by
        // which time the fields are filled.
        initListeners();
        loadData();
        // Launched each time onCreate runs, on top of this lobby.
        Intent i = new Intent(this, com.lib.MainActivity.class)
                .putExtra("DRAWABLE", "file:///android_asset/loading.gif")
                .putExtra("COLOR", "#dadada");
        startActivity(i);
    }

    private void loadData() {
        mMoney = preferences.getInt(MONEY_KEY, 0);
        // A fresh install starts at level 1 with 0 money and 0 XP.
        mLvl = preferences.getInt(LVL_KEY, 1);
        mXp = preferences.getInt(XP_KEY, 0);
        money.setText(String.valueOf(mMoney));
        xp.setText(String.valueOf(mXp) + "/1000");
        xpProgress.setProgress(mXp);
        lvl.setText(String.valueOf(mLvl));
    }

    private void initListeners() {
        game1.setOnClickListener(this);
        game2.setOnClickListener(this);
        game3.setOnClickListener(this);
    }

    private void initView() {
        game1 = findViewById(R.id.game1);
        game2 = findViewById(R.id.game2);
        game3 = findViewById(R.id.game3);
        money = findViewById(R.id.money);
        xp = findViewById(R.id.xp);
        lvl = findViewById(R.id.lvl);
        xpProgress = findViewById(R.id.xp_progress);
    }

    @Override
    public void onClick(View v) {
        // All three game images open the same GameActivity, since the clicked view is never
        // inspected.
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra(MONEY_KEY, mMoney);
        intent.putExtra(LVL_KEY, mLvl);
        intent.putExtra(XP_KEY, mXp);
        startActivity(intent);
    }
}

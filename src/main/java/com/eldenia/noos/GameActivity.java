/*
 * Runs one slot-machine screen: it takes money, level and XP from the launching intent, rolls a
 * grid of five rows on each spin, scores the middle slot of each row, then adds the win and XP
 * back and saves them. A spin is a CountDownTimer whose ticks reroll the slot images and whose
 * finish scores the result, updates the stats and re-enables the buttons. The points map links
 * each slot view to the score of its last image and is shared by randomize and checkForSequence.
 * Stats are written to the default SharedPreferences under the same keys the lobby reads.
 */
package com.eldenia.noos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Random;

public class GameActivity extends AppCompatActivity {

    private ImageView lobby;
    private TextView money;
    private TextView xp;
    private TextView lvl;
    private ProgressBar xpProgress;
    private LinearLayout row1;
    private LinearLayout row2;
    private LinearLayout row3;
    private LinearLayout row4;
    private LinearLayout row5;
    private View midLine;
    private TextView winScore;
    private ImageView maxBetBtn;
    private ImageView spinBtn;
    /**
     * Stake multiplied by the spin's point total; it starts at 100 and, once max bet is pressed,
     * stays at 2500 for this screen's later spins.
     */
    private int mBet = 100;
    private int mMoney;
    private int mXp;
    private int mLvl;
    /**
     * Point total of the last spin; updateUserStats resets it to zero after applying it.
     */
    private int mFactor = 0;
    /**
     * Column index used only by onTick's loop.
     */
    private int i = 0;
    /**
     * Maps each slot view to the points of the image last set on it; each roll overwrites entries
     * and never removes them.
     */
    private HashMap<ImageView, Integer> points = new HashMap<>();
    /**
     * Set while a spin runs and cleared in onFinish, so navigateToLobby can tell whether a spin is
     * in progress.
     */
    private CountDownTimer spinTimer;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // saveData needs this after every spin.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
        // initView has to run first, since loadData writes into the views it finds.
        loadData();
        setListeners();
    }

    private void loadData() {
        // Defaults apply when the intent lacks an extra: 0 money, level 1, 0 XP.
        mMoney = getIntent().getIntExtra(MainActivity.MONEY_KEY, 0);
        mLvl = getIntent().getIntExtra(MainActivity.LVL_KEY, 1);
        mXp = getIntent().getIntExtra(MainActivity.XP_KEY, 0);
        money.setText(String.valueOf(mMoney));
        xp.setText(String.valueOf(mXp) + "/1000");
        // XP is shown out of 1000, the amount at which updateUserStats raises the level.
        xpProgress.setProgress(mXp);
        lvl.setText(String.valueOf(mLvl));
    }

    private void saveData() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MainActivity.MONEY_KEY, mMoney)
                .putInt(MainActivity.LVL_KEY, mLvl)
                .putInt(MainActivity.XP_KEY, mXp)
                .apply();
    }

    private void initView() {
        lobby = findViewById(R.id.lobby);
        money = findViewById(R.id.money);
        xp = findViewById(R.id.xp);
        lvl = findViewById(R.id.lvl);
        xpProgress = findViewById(R.id.xp_progress);
        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        row4 = findViewById(R.id.row4);
        row5 = findViewById(R.id.row5);
        midLine = findViewById( R.id.mid_line);
        winScore = findViewById(R.id.win_score);
        maxBetBtn = findViewById(R.id.max_bet);
        spinBtn = findViewById(R.id.spin);
    }

    private void setListeners() {
        lobby.setOnClickListener(v -> navigateToLobby());
        maxBetBtn.setOnClickListener(v -> mBet = 2500);
        spinBtn.setOnClickListener(v -> spin());
    }

    private void navigateToLobby() {
        // A running spin is settled and saved first, so the lobby reads its win.
        if (spinTimer != null) {
            spinTimer.cancel();
            // cancel stops further ticks but does not run onFinish, so it is called by hand here.
            spinTimer.onFinish();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing lobby in the task and removes this screen from above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void spin() {
        // Both buttons stay disabled until onFinish, so neither a bet change nor a second spin can
        // start mid-spin.
        maxBetBtn.setClickable(false);
        spinBtn.setClickable(false);
        midLine.setVisibility(View.INVISIBLE);
        // 3000 ms at a 100 ms interval gives about 30 ticks, and each tick rerolls every slot.
        spinTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rerolls the first three children of each of the five rows, 15 slots per tick;
                // the casts assume those children are ImageViews.
                for (i = 0;i<3;i++) {
                    randomize((ImageView) row1.getChildAt(i));
                    randomize((ImageView) row2.getChildAt(i));
                    randomize((ImageView) row3.getChildAt(i));
                    randomize((ImageView) row4.getChildAt(i));
                    randomize((ImageView) row5.getChildAt(i));
                }
            }

            @Override
            public void onFinish() {
                spinTimer = null;
                midLine.setVisibility(View.VISIBLE);
                checkForSequence();
                // Example: middle slots worth 40, 20, 10, 30 and 40 give a factor of 140, so a bet
                // of 100 wins 14000 and a bet of 2500 wins 350000.
                long winMoney = mFactor * mBet;
                winScore.setText(String.valueOf(winMoney));
                // updateUserStats reads mFactor before zeroing it, so it must run after
                // checkForSequence.
                updateUserStats(winMoney);
                maxBetBtn.setClickable(true);
                spinBtn.setClickable(true);
            }
        }.start();
    }

    // Sums the points of the middle slot of every row
    private void checkForSequence() {
        // Only column 1 counts; each term is 10 to 40, so the factor ranges from 50 to 200. It
        // relies on points already holding entries for these views from randomize.
        mFactor = points.get(row1.getChildAt(1))
                + points.get(row2.getChildAt(1))
                + points.get(row3.getChildAt(1))
                + points.get(row4.getChildAt(1))
                + points.get(row5.getChildAt(1));
    }

    private void randomize(@NonNull ImageView slot) {
        // nextInt(4) + 1 yields 1 to 4 with equal chance, one case per symbol.
        int val = new Random().nextInt(4) + 1;
        // Clears any background so only the new symbol image shows.
        slot.setBackground(null);
        switch (val) {
            case 1:
                slot.setImageResource(R.drawable.slot_bonus);
                points.put(slot, 10);
                break;
            case 2:
                slot.setImageResource(R.drawable.slot_wild);
                points.put(slot, 30);
                break;
            case 3:
                slot.setImageResource(R.drawable.slot_podkova);
                points.put(slot, 20);
                break;
            case 4:
                slot.setImageResource(R.drawable.slot_seven);
                points.put(slot, 40);
                break;
        }
    }

    private void updateUserStats(long winMoney) {
        mMoney += winMoney;
        // XP grows by the point total, not by the money won.
        mXp += mFactor;
        mFactor = 0;
        // A loop rather than a single check handles any amount past 1000; for example 950 XP plus
        // 120 gives 1070, so the level rises by one and XP becomes 70.
        while (mXp >= 1000){
            mLvl ++;
            mXp -= 1000;
        }
        money.setText(String.valueOf(mMoney));
        xp.setText(String.valueOf(mXp) + "/1000");
        lvl.setText(String.valueOf(mLvl));
        xpProgress.setProgress(mXp);
        // Saving after every spin lets the lobby, which reads preferences, see the new totals.
        saveData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToLobby();
    }
}

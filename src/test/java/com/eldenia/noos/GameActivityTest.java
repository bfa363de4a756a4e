/*
 * Drives the slot screen under Robolectric. Each test launches it with totals as intent extras,
 * taps its buttons and runs the main looper past the spin timer. It then reads the five middle
 * reel images to work out the expected win: the points sum times the bet (100 by default, 2500
 * after max bet) is added to money, and the sum itself is added to XP.
 */
package com.eldenia.noos;

import static com.eldenia.noos.MainActivityTest.assertTotals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Points per slot drawable. If a middle image comes from a drawable not listed here, get
     * returns null and the unboxing throws, which fails the test.
     */
    private static final Map<Integer, Integer> POINTS = Map.of(R.drawable.slot_bonus, 10,
            R.drawable.slot_wild, 30, R.drawable.slot_podkova, 20, R.drawable.slot_seven, 40);
    /**
     * Each row is a LinearLayout, and its child at index 1 is the middle image that finishSpin
     * reads.
     */
    private static final int[] ROWS = {R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5};

    private static GameActivity game(int money, int lvl, int xp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra(MainActivity.MONEY_KEY, money).putExtra(MainActivity.LVL_KEY, lvl)
                .putExtra(MainActivity.XP_KEY, xp);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** Taps spin and lets the 3 s timer run out; returns the points of the five middle slots. */
    private static int spin(GameActivity game) {
        game.findViewById(R.id.spin).performClick();
        return finishSpin(game);
    }

    private static int finishSpin(GameActivity game) {
        // 3100 ms runs the clock just past the 3 s timer, so the reels have stopped before they
        // are read. Five middle slots worth 10 to 40 each give a sum from 50 to 200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        int sum = 0;
        for (int row : ROWS) {
            ImageView middle = (ImageView) ((LinearLayout) game.findViewById(row)).getChildAt(1);
            sum += POINTS.get(shadowOf(middle.getDrawable()).getCreatedFromResId());
        }
        return sum;
    }

    private static String winScore(GameActivity game) {
        return ((TextView) game.findViewById(R.id.win_score)).getText().toString();
    }

    @Test
    public void showsTheLaunchingTotalsOrStartTotals() {
        assertTotals(game(1200, 4, 300), 1200, 4, 300);
        assertTotals(Robolectric.buildActivity(GameActivity.class).setup().get(), 0, 1, 0);
    }

    @Test
    public void spinPaysTheMiddleSumTimesTheBet() {
        GameActivity game = game(1000, 1, 0);
        View spin = game.findViewById(R.id.spin);
        View maxBet = game.findViewById(R.id.max_bet);
        View midLine = game.findViewById(R.id.mid_line);
        spin.performClick();
        // While the reels turn, spin and max bet take no taps and the middle line is hidden.
        assertFalse(spin.isClickable());
        assertFalse(maxBet.isClickable());
        assertEquals(View.INVISIBLE, midLine.getVisibility());

        int sum = finishSpin(game);
        assertEquals(View.VISIBLE, midLine.getVisibility());
        assertEquals(String.valueOf(sum * 100), winScore(game));
        // At the default bet, five bonus slots give a sum of 50, so money becomes 1000 + 5000 =
        // 6000 and XP becomes 50.
        assertTotals(game, 1000 + sum * 100, 1, sum);
        assertTrue(spin.isClickable());
        assertTrue(maxBet.isClickable());
    }

    @Test
    public void maxBetPaysTheSumTimes2500() {
        GameActivity game = game(0, 1, 0);
        game.findViewById(R.id.max_bet).performClick();
        int sum = spin(game);
        assertEquals(String.valueOf(sum * 2500), winScore(game));
        assertTotals(game, sum * 2500, 1, sum);
    }

    @Test
    public void xpCarriesOverIntoTheNextLevel() {
        // Starting from 950 XP, even the smallest sum of 50 reaches 1000, so the level always
        // rises to 4 and the rest carries over; for example, a sum of 80 leaves 30 XP.
        GameActivity game = game(0, 3, 950);
        int sum = spin(game);
        assertTotals(game, sum * 100, 4, 950 + sum - 1000);
    }

    @Test
    public void lobbyButtonMidSpinSavesTheWinThatTheLobbyAndBackReopen() {
        GameActivity game = game(500, 2, 100);
        game.findViewById(R.id.spin).performClick();
        // One second in, the spin is still running when the lobby button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.findViewById(R.id.lobby).performClick();
        Intent fromButton = shadowOf(game).getNextStartedActivity();
        MainActivity lobby = Robolectric.buildActivity(MainActivity.class, fromButton).setup().get();
        int sum = finishSpin(game);
        // The lobby was built before the spin ended, yet it must show the totals including that
        // spin's win.
        assertTotals(lobby, 500 + sum * 100, 2, 100 + sum);
        game.onBackPressed();
        Intent fromBack = shadowOf(game).getNextStartedActivity();
        assertTrue(game.isFinishing());
        for (Intent intent : new Intent[] {fromButton, fromBack}) {
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Because the flags are compared for exact equality, CLEAR_TOP must be the only flag
            // either intent carries.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        }
        assertTotals(Robolectric.buildActivity(MainActivity.class, fromBack).setup().get(),
                500 + sum * 100, 2, 100 + sum);
    }
}

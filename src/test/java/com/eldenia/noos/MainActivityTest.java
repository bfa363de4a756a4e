/*
 * Checks the lobby screen: it shows totals read from the default shared preferences, starts the
 * loading screen when created, and passes the current totals to the slot screen from each game
 * tile.
 */
package com.eldenia.noos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Package-private so the slot screen tests can reuse it. XP appears both as "xp/1000" text and
     * as the progress bar value, so 420 XP reads "420/1000" with progress 420.
     */
    static void assertTotals(android.app.Activity activity, int money, int lvl, int xp) {
        assertEquals(String.valueOf(money), ((TextView) activity.findViewById(R.id.money)).getText().toString());
        assertEquals(String.valueOf(lvl), ((TextView) activity.findViewById(R.id.lvl)).getText().toString());
        assertEquals(xp + "/1000", ((TextView) activity.findViewById(R.id.xp)).getText().toString());
        assertEquals(xp, ((ProgressBar) activity.findViewById(R.id.xp_progress)).getProgress());
    }

    private static MainActivity lobby(int money, int lvl, int xp) {
        // commit writes synchronously, so the values are already stored when the activity is built
        // and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(MainActivity.MONEY_KEY, money).putInt(MainActivity.LVL_KEY, lvl)
                .putInt(MainActivity.XP_KEY, xp).commit();
        return lobby();
    }

    private static MainActivity lobby() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsStoredTotals() {
        assertTotals(lobby(5000, 3, 420), 5000, 3, 420);
    }

    @Test
    public void showsStartTotalsWhenNothingIsStored() {
        // Robolectric starts each test with a fresh application and empty preferences, so the
        // lobby falls back to 0 money, level 1 and 0 XP.
        assertTotals(lobby(), 0, 1, 0);
    }

    @Test
    public void startsTheLoadingScreen() {
        Intent loading = shadowOf(lobby()).getNextStartedActivity();
        assertEquals(com.lib.MainActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("file:///android_asset/loading.gif", loading.getStringExtra("DRAWABLE"));
        assertEquals("#dadada", loading.getStringExtra("COLOR"));
    }

    @Test
    public void eachTileOpensTheSlotScreenWithTheTotals() {
        MainActivity lobby = lobby(700, 2, 30);
        // Consumes the loading-screen intent started during creation, so each later call returns
        // only the tile's intent.
        shadowOf(lobby).getNextStartedActivity();
        for (int tile : new int[] {R.id.game1, R.id.game2, R.id.game3}) {
            lobby.findViewById(tile).performClick();
            Intent game = shadowOf(lobby).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
            // The -1 defaults make a missing extra fail the check instead of matching.
            assertEquals(700, game.getIntExtra(MainActivity.MONEY_KEY, -1));
            assertEquals(2, game.getIntExtra(MainActivity.LVL_KEY, -1));
            assertEquals(30, game.getIntExtra(MainActivity.XP_KEY, -1));
        }
    }
}

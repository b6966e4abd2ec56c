/*
 * Robolectric tests for the Bookmarks and History tabs. Each test seeds a table through the real
 * adapters before MainScreen builds the activity, so the lists load the seeded rows. The tests
 * then drive long-press confirmations and word openings and check the toasts and the remaining
 * rows.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    /**
     * Opens and closes its own connection around the inserts; each meaning is the word prefixed
     * with an Arabic word, which the meaning assertions rely on.
     */
    private static void store(DbAdapter database, String... words) {
        database.open();
        for (String word : words) {
            database.addTask(new OneRecord(word, "معنى " + word));
        }
        database.close();
    }

    @Test
    public void bookmarksTabListsSavedWordsAndLongPressDeletesAfterOk() {
        store(new DbAdapter(RuntimeEnvironment.getApplication()), "apple", "moon");
        MainScreen screen = new MainScreen();
        ((ViewPager) screen.activity.findViewById(R.id.pager)).setCurrentItem(2);
        MainScreen.idle();
        assertEquals(Arrays.asList("apple", "moon"), screen.rows(R.id.listView1_single, R.id.PlayerName_Singlebookmarks));
        assertEquals(Arrays.asList("معنى apple", "معنى moon"), screen.rows(R.id.listView1_single, R.id.item_meaning));

        // The negative button must leave both rows in place.
        screen.longPress(R.id.listView1_single, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, screen.list(R.id.listView1_single).getAdapter().getCount());

        screen.longPress(R.id.listView1_single, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bookmark item Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("moon"), screen.rows(R.id.listView1_single, R.id.PlayerName_Singlebookmarks));
    }

    @Test
    public void historyLongPressDeletesAfterOk() {
        store(new DbAdapterHistory(RuntimeEnvironment.getApplication()), "apple", "moon");
        MainScreen screen = new MainScreen();
        // History is read without switching tabs because page 1 is next to the first page and so
        // is already built.
        assertEquals(Arrays.asList("apple", "moon"), screen.rows(R.id.listView1_single_history, R.id.PlayerName_Single));

        // Deletes row 1, "moon", and confirms.
        screen.longPress(R.id.listView1_single_history, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("History item Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("apple"), screen.rows(R.id.listView1_single_history, R.id.PlayerName_Single));
    }

    @Test
    public void historySettlesAtFiftyOneEntries() {
        String[] words = new String[50];
        for (int i = 0; i < words.length; i++) {
            words[i] = "word" + i;
        }
        store(new DbAdapterHistory(RuntimeEnvironment.getApplication()), words);
        MainScreen screen = new MainScreen();

        screen.open("king");
        screen.open("queen");

        List<String> history = screen.rows(R.id.listView1_single_history, R.id.PlayerName_Single);
        // Seeding 50 and opening two words would give 52. The expected 51 means one seeded entry
        // is removed once the limit is passed, while the two new words stay last at positions 49
        // and 50.
        assertEquals(51, history.size());
        assertEquals(Arrays.asList("king", "queen"), history.subList(49, 51));
    }
}

/*
 * Robolectric tests of the Dictionary tab and its word dialog: suggestions for typed prefixes,
 * input that leaves the list alone, opening a word, speech in two languages, and the OK and Cancel
 * buttons. The expected words and Arabic meanings come from the dictionary database that
 * MainActivity installs, and every test drives the screen through MainScreen.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.databasemodule.DbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictionaryFragmentTest {
    /**
     * A field initialiser, so JUnit's new instance per test gives every test its own activity.
     */
    private final MainScreen screen = new MainScreen();

    @Test
    public void mainActivityShowsFourTitledTabs() {
        ViewPager pager = (ViewPager) screen.activity.findViewById(R.id.pager);
        // The count of 4 is the length of the tabs string array that the adapter reports.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Dictionary", pager.getAdapter().getPageTitle(0));
        assertEquals("About", pager.getAdapter().getPageTitle(3));
    }

    @Test
    public void typingListsWordsStartingWithTheTextWithMeanings() {
        screen.type("Ap");
        // The mixed-case "Ap" still matches lower-case words, and the expected order is not
        // alphabetical: apartment comes last.
        assertEquals(Arrays.asList("apple", "apply", "apartment"), screen.rows(R.id.suggestionsList, R.id.item_text));
        assertEquals(Arrays.asList("تفاحة", "يطبّق", "شقة"), screen.rows(R.id.suggestionsList, R.id.item_meaning));

        // A single quote in the typed text must not break the lookup.
        screen.type("o'");
        assertEquals(Collections.singletonList("o'clock"), screen.rows(R.id.suggestionsList, R.id.item_text));
    }

    @Test
    public void blankDigitOrNonLatinInputShowsTheLastListAgain() {
        screen.type("ca");
        screen.type("42");
        // Digits, blanks, Arabic letters and symbols all leave the cat, car, cake list from "ca"
        // in place instead of clearing it.
        assertEquals(Arrays.asList("cat", "car", "cake"), screen.rows(R.id.suggestionsList, R.id.item_text));
        screen.type("  ");
        assertEquals(Arrays.asList("cat", "car", "cake"), screen.rows(R.id.suggestionsList, R.id.item_text));
        screen.type("كتاب");
        screen.type("#1");
        assertEquals(Arrays.asList("cat", "car", "cake"), screen.rows(R.id.suggestionsList, R.id.item_text));
    }

    @Test
    public void openingAWordShowsItAndReloadsHistory() {
        Dialog dialog = screen.open("book");

        assertTrue(dialog.isShowing());
        assertEquals("book", ((TextView) dialog.findViewById(R.id.word)).getText().toString());
        assertEquals("كتاب", ((TextView) dialog.findViewById(R.id.meaning)).getText().toString());
        // History was empty, so seeing exactly "book" shows that opening a word reached
        // MainActivity's callback and refreshed the tab.
        assertEquals(Collections.singletonList("book"), screen.rows(R.id.listView1_single_history, R.id.PlayerName_Single));
    }

    @Test
    public void speakersSpeakWordInEnglishAndMeaningInArabic() {
        // Registers both locales as available on the shadow engine, so each speaker's language
        // choice is accepted.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ar"));
        Dialog dialog = screen.open("sun");

        assertEquals("sun", speak(dialog, R.id.txtspeech_wrd));
        // speak reads the latest engine after every tap, so the word and the meaning are each
        // checked against the engine that spoke them.
        assertEquals(Locale.US, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        assertEquals("شمس", speak(dialog, R.id.txttspeech_mean));
        assertEquals("ar", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());
    }

    /** Taps a speaker, lets the engine report that it is ready, and returns what it spoke. */
    private static String speak(Dialog dialog, int speaker) {
        MainScreen.click(dialog, speaker);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getLastSpokenText();
    }

    @Test
    public void okBookmarksOnceAndClearsTheList() {
        // "o'clock" is used because its quote passes through valueExists's quote handling.
        MainScreen.click(screen.open("o'clock"), R.id.customDialogOk);
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.list(R.id.suggestionsList).getAdapter().getCount());

        // Resets the search box before the same word is typed and opened again.
        screen.type("");
        MainScreen.click(screen.open("o'clock"), R.id.customDialogOk);
        assertEquals("Already bookmarked", ShadowToast.getTextOfLatestToast());

        // A second OK must not add a row, so exactly one bookmark with the o'clock meaning
        // remains.
        DbAdapter bookmarks = new DbAdapter(screen.activity).open();
        assertEquals(1, bookmarks.fetchAllTasks().size());
        assertEquals("الساعة", bookmarks.fetchAllTasks().get(0).getMeaning());
        bookmarks.close();
    }

    @Test
    public void cancelClearsTheListAndSavesNothing() {
        Dialog dialog = screen.open("tree");
        MainScreen.click(dialog, R.id.customDialogCancel);

        // Cancel must dismiss the dialog, clear the suggestions and leave the bookmarks table
        // empty.
        assertTrue(!dialog.isShowing());
        assertEquals(0, screen.list(R.id.suggestionsList).getAdapter().getCount());
        DbAdapter bookmarks = new DbAdapter(screen.activity).open();
        assertEquals(0, bookmarks.fetchAllTasks().size());
        bookmarks.close();
    }
}

/*
 * Test driver shared by the activity tests. It builds MainActivity through Robolectric's full
 * lifecycle, and every action idles the paused main looper afterwards, so posted work such as list
 * updates, dialogs and toasts has run before the caller asserts. Rows are read by asking the
 * list's adapter for fresh views, so they reflect the adapter's data rather than what is drawn on
 * screen.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MainActivity as a user would: typing, tapping rows and dialog buttons, long presses.
 */
class MainScreen {
    /**
     * setup runs create, start, resume and visible, so the pager's first pages exist once the
     * constructor returns.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    void type(String text) {
        ((SearchView) activity.findViewById(R.id.searchbox)).setQuery(text, false);
        idle();
    }

    /** The texts of one view in every row of the list. */
    List<String> rows(int listId, int textId) {
        ListView list = list(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<String>();
        // A list without an adapter gives an empty result instead of a NullPointerException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing null as convertView builds a new row for every index, so recycled rows
            // cannot mix texts.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Types the word, taps its suggestion and returns the word dialog. */
    Dialog open(String word) {
        type(word);
        ListView list = list(R.id.suggestionsList);
        // Always taps the first suggestion, so callers type the whole word to make it the first
        // match.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // Returns the most recent dialog shown anywhere; if the tap opened none, an older dialog
        // or null comes back.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Long-presses a row, then answers the confirmation with the given button. */
    void longPress(int listId, int position, int button) {
        ListView list = list(listId);
        // Calls the listener directly instead of simulating touch; the position is passed both as
        // the row and as the position, with id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        idle();
        // The long press must have shown an AlertDialog; otherwise an older one or null is used
        // and the button click fails.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(button).performClick();
        idle();
    }
}

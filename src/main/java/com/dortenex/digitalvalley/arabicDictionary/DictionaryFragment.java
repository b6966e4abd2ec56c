/*
 * Looks up English words as the user types and shows their Arabic meanings, with bookmarking,
 * history and speech. Each text change asks the table named after the first letter for up to 30
 * prefix matches and packs each row as "word!!!meaning" into the shared data list. The inner
 * ListAdapter splits those strings back apart. Tapping a suggestion opens a dialog: its icons
 * speak the word or the meaning, and ok bookmarks through DbAdapter. The same tap also adds the
 * word to the DbAdapterHistory store and notifies the host through mCallback. sqliteDB stays open
 * from onActivityCreated until onDestroyView.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryFragment extends Fragment {

    /**
     * Opened in onActivityCreated and closed in onDestroyView; every suggestion query and item
     * lookup goes through this one handle.
     */
    private SQLiteDatabase sqliteDB = null;
    /**
     * Holds the cursor of the latest suggestion query; it is closed at the end of each queried
     * text change.
     */
    Cursor cursor;
    /**
     * Static, so it is shared by every instance of this fragment and outlives its views; it is
     * replaced only when a query returns at least one row.
     */
    static ArrayList<String> data;

    /**
     * Starts true and is only ever assigned true, so the check on it in onQueryTextChange passes
     * every time.
     */
    private boolean enablePopup = true;
    /**
     * Cast from the host in onAttach; it is called after each word is written to the history
     * store.
     */
    HistoryFragment.OnWordSearched mCallback;
    ListView suggistions;
    /**
     * Separate engines for the word (US English) and the meaning (Arabic); each is rebuilt on
     * every tap of its icon and shut down in onDestroy.
     */
    private TextToSpeech ttsword;
    private TextToSpeech ttsmen;

    /**
     * Checks the bookmark store for text, opening and closing its own DbAdapter. Single quotes are
     * doubled first, e.g. don't becomes don''t, which is the SQL form of a quote inside a string
     * literal.
     */
    public boolean valueAlreadyExists(String text) {
        DbAdapter database = new DbAdapter(getActivity());
        database.open();
        String newWord = text.replace("'", "''");
        boolean b = database.valueExists(newWord);
        database.close();
        return b;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike HistoryFragment.onAttach, the cast is not wrapped, so a host without
        // OnWordSearched fails here with a plain ClassCastException.
        mCallback = (HistoryFragment.OnWordSearched) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        super.onCreate(savedInstanceState);

        suggistions = getActivity().findViewById(R.id.suggestionsList);
        AdView mAdView = getActivity().findViewById(R.id.adView);

        // Opens data.db in the app's database directory, creating an empty database if no file
        // exists there; the per-letter tables are read from this file.
        sqliteDB = SQLiteDatabase.openOrCreateDatabase(getActivity().getDatabasePath("data.db").getPath(), null);

        AdRequest mAdRequest;
        // The listed IDs are registered as test devices, so those devices receive test ads from
        // this request.
        mAdRequest = new AdRequest.Builder()
                .addTestDevice("DE2F33D2BA931C68F05167267B0F8791")
                .addTestDevice("923C80A29ACE24C6D921566A6AB796DF")
                .addTestDevice("CA70A5C4C343AA181F0444C30890394C")
                .addTestDevice("8DF2DE15D35568C3B036E7A02C490033")
                .addTestDevice("2D49282B17104046F3705814D0316F86")
                .addTestDevice("3A130DAB7354E8B646E60B9C4A5BF4FC")
                .build();


        mAdView.loadAd(mAdRequest);

        SearchView searchedText = getActivity().findViewById(R.id.searchbox);

        final Context context = getActivity();

        // Runs on every keystroke; each call sets a new adapter and also sets the item click
        // listener again.
        searchedText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Only non-blank input that is not all digits and starts with a Latin letter is
                // queried. The first letter, upper-cased, picks the table, while the pattern is
                // lower-cased, e.g. "Apple" gives table A and pattern 'apple%'.
                if (newText.trim().length() >= 1 && enablePopup && !newText.matches("[0-9]+")
                        && newText.trim().substring(0, 1).matches("[A-Za-z]")) {

                    // The table is named after the first letter of the word
                    cursor = sqliteDB.rawQuery(
                            "SELECT DISTINCT  world,meaning FROM "
                                    + newText.trim().substring(0, 1).toUpperCase()
                                    + " WHERE world LIKE '"
                                    + newText.trim().toLowerCase().replace("'", "''") + "%' LIMIT " + 30, null
                    );

                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        data = new ArrayList<String>();
                        while (!cursor.isAfterLast()) {
                            // Joins word and meaning with "!!!" so that one string carries both;
                            // ListAdapter.getView splits on the same marker. For example, word
                            // apple with meaning m becomes "apple!!!m".
                            String dataItem = cursor.getString(0) + "!!!" + cursor.getString(1);
                            data.add(dataItem);
                            cursor.moveToNext();
                        }

                        // A new adapter replaces the old one instead of the old one being updated;
                        // notifyDataSetChanged then only asks the list to redraw.
                        ListAdapter adapter = new ListAdapter(context, sqliteDB, data);
                        suggistions.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {

                        // With no matches, or with input that is not queried, whatever data holds
                        // from the last successful query is shown again. If no query has matched
                        // yet, data is null and getCount treats it as empty.
                        ListAdapter adapter = new ListAdapter(context, sqliteDB, data);
                        suggistions.setAdapter(adapter);

                    }
                    // Both branches have already built their adapter from data, so the cursor is
                    // no longer needed.
                    cursor.close();
                } else {

                    ListAdapter adapter = new ListAdapter(context, sqliteDB, data);
                    suggistions.setAdapter(adapter);

                }


                // The row click reads word and meaning from the clicked row's text views, not from
                // data.
                suggistions.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        final TextView itemWord = view.findViewById(R.id.item_text);
                        final TextView itemMeaning = view.findViewById(R.id.item_meaning);

                        sqliteDB.rawQuery(
                                "SELECT meaning,world FROM "
                                        + itemWord.getText().toString().substring(0, 1)
                                        + " WHERE world=?", new String[]{itemWord.getText().toString()}
                        ).moveToFirst();

                        // The dialog shows the clicked word and meaning, with two speech icons and
                        // the cancel and ok buttons wired below.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.custom_dialog);
                        dialog.setTitle("English To Arabic Dictionary");
                        Button customDialogCancel = dialog
                                .findViewById(R.id.customDialogCancel);
                        Button customDialogOk = dialog
                                .findViewById(R.id.customDialogOk);
                        TextView word = dialog.findViewById(R.id.word);
                        TextView meaning = dialog.findViewById(R.id.meaning);

                        final ImageView textToSpeechwrd = dialog.findViewById(R.id.txtspeech_wrd);
                        final ImageView textToSpeechmen = dialog.findViewById(R.id.txttspeech_mean);
                        word.setText(itemWord.getText().toString());
                        meaning.setText(itemMeaning.getText().toString());
                        textToSpeechwrd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A new engine is made on every tap, and the previous one shut
                                // down. Speaking waits for onInit, because setLanguage and speak
                                // need an initialized engine.
                                if (ttsword != null) {
                                    ttsword.shutdown();
                                }
                                ttsword = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                                    @Override
                                    public void onInit(int status) {

                                        if (status == TextToSpeech.SUCCESS) {
                                            // Only LANG_MISSING_DATA or LANG_NOT_SUPPORTED stops
                                            // speech; any other result, such as a country-specific
                                            // match, goes on to speak.
                                            int result = ttsword.setLanguage(Locale.US);


                                            if (result == TextToSpeech.LANG_MISSING_DATA
                                                    || result ==
                                                    TextToSpeech.LANG_NOT_SUPPORTED) {
                                                Log.e("TTS", "This Language " +
                                                        "is not supported");
                                            } else {
                                                textToSpeechwrd.setEnabled(true);

                                                String word = itemWord.getText().toString();
                                                // The word is read from the row view at the time of
                                                // speaking, after the engine has initialized.
                                                speakOut(word, ttsword);
                                                Toast.makeText(getActivity(), word, Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            Log.e("TTS", "Initilization Failed!");
                                        }
                                    }
                                });


                            }
                        });
                        textToSpeechmen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ttsmen != null) {
                                    ttsmen.shutdown();
                                }
                                ttsmen = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                                    @Override
                                    public void onInit(int status) {
                                        if (status == TextToSpeech.SUCCESS) {
                                            // Asks for Arabic with no region given.
                                            Locale locale = new Locale("ar");
                                            int result = ttsmen.setLanguage(locale);
                                            if (result == TextToSpeech.LANG_MISSING_DATA
                                                    || result ==
                                                    TextToSpeech.LANG_NOT_SUPPORTED) {
                                                Log.e("TTS", "This Language " +
                                                        "is not supported");
                                            } else {
                                                textToSpeechmen.setEnabled(true);

                                                String meaning = itemMeaning.getText().toString();
                                                speakOut(meaning, ttsmen);
                                                Toast.makeText(getActivity(), meaning, Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                        else {
                                            Log.e("TTS", "Initilization Failed!");
                                        }
                                    }
                                });
                            }
                        });
                        customDialogCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel clears the visible suggestions with an empty list but
                                // leaves data as it is, so the next keystroke that takes an
                                // unqueried branch shows the old rows again.
                                ArrayList<String> emptyArray = new ArrayList<String>();
                                ListAdapter adapter = new ListAdapter(context, sqliteDB, emptyArray);
                                suggistions.setAdapter(adapter);
                                // The keyboard is hidden only when some view has focus, because
                                // hideSoftInputFromWindow needs that view's window token.
                                View viewKey = getActivity()
                                        .getCurrentFocus();
                                if (viewKey != null) {

                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(
                                            viewKey.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        customDialogOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> emptyArray = new ArrayList<String>();

                                ListAdapter adapter = new ListAdapter(context, sqliteDB, emptyArray);
                                suggistions.setAdapter(adapter);

                                View viewKey = getActivity()
                                        .getCurrentFocus();
                                if (viewKey != null) {

                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(
                                            viewKey.getWindowToken(), 0);
                                }
                                // An already bookmarked word only gets a toast; nothing is
                                // written.
                                if (valueAlreadyExists(itemWord.getText().toString())) {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.already_bookmarked), Toast.LENGTH_SHORT).show();

                                } else {
                                    String word = itemWord.getText().toString();
                                    String meaning = itemMeaning.getText().toString();
                                    // Both word and meaning must be non-empty; comparing with ""
                                    // while ignoring case is simply an emptiness test.
                                    if (!word.equalsIgnoreCase("") && !meaning.equalsIgnoreCase("")) {
                                        DbAdapter database = new DbAdapter(getActivity());
                                        database.open();

                                        database.addTask(new OneRecord(word, meaning));

                                        database.close();

                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.word_meaning_null), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                dialog.dismiss();
                            }
                        });


                        // The history write and the callback below run right away on the row
                        // click, whichever dialog button is pressed later.
                        dialog.show();


                        DbAdapterHistory database = new DbAdapterHistory(getActivity());
                        database.open();

                        // Caps the history by count. With 51 stored entries, one is removed by
                        // deleteRandomTask and the new one is added, so 51 remain. With exactly 50
                        // nothing is removed and the count grows to 51. Both branches add the same
                        // record.
                        int historylength = database.fetchAllTasks().size();
                        if (historylength > 50) {
                            database.deleteRandomTask();
                            database.addTask(new OneRecord(itemWord.getText().toString(), itemMeaning.getText().toString()));
                        } else {
                            database.addTask(new OneRecord(itemWord.getText().toString(), itemMeaning.getText().toString()));
                        }
                        database.close();

                        // Tells the host that a history entry was just written.
                        mCallback.onWordSearchedInDictionary();

                    }
                });

                enablePopup = true;
                // Returning false lets SearchView go on with its default handling, such as showing
                // any suggestions it has.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

        });

    }


    /**
     * Renders each "word!!!meaning" string as a row with two text views, inflating rows through
     * the fragment's activity.
     */
    private class ListAdapter extends ArrayAdapter<String> {
        Context context;
        SQLiteDatabase sqliteDB;
        ArrayList<String> dataLocal;

        private ListAdapter(Context c, SQLiteDatabase sq, ArrayList<String> d) {
            // getCount is overridden below so that a null list counts as zero rows instead of
            // being read from the list passed here.
            super(c, R.layout.list_item_dictionary, d);
            this.context = c;
            this.sqliteDB = sq;
            this.dataLocal = d;
        }

        @Override
        public int getCount() {
            return (dataLocal != null) ? dataLocal.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View viewList = getActivity().getLayoutInflater().inflate(
                    R.layout.list_item_dictionary, null);
            TextView text = viewList.findViewById(R.id.item_text);
            TextView meaning = viewList.findViewById(R.id.item_meaning);

            // Index 0 is the word and index 1 the meaning, matching the join in onQueryTextChange.
            // split takes a regex, but "!" has no special meaning there.
            text.setText(dataLocal.get(position).split("!!!")[0]);
            meaning.setText(dataLocal.get(position).split("!!!")[1]);

            return viewList;
        }
    }


    /**
     * QUEUE_FLUSH drops anything still queued on that engine and speaks the text at once.
     */
    private void speakOut(String text, TextToSpeech tts) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Closes the dictionary database that onActivityCreated opened for this view.
     */
    @Override
    public void onDestroyView() {
        sqliteDB.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Each engine exists only once its icon has been tapped, hence the null checks; stop ends
        // any speech in progress before shutdown frees the engine.
        if (ttsword != null) {
            ttsword.stop();
            ttsword.shutdown();
        }
        if (ttsmen != null) {
            ttsmen.stop();
            ttsmen.shutdown();
        }
        super.onDestroy();
    }


}

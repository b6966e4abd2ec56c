/*
 * Shows the search history stored through DbAdapterHistory and lets a long press delete one entry
 * after confirmation. onActivityCreated sets up the long-press dialog and then calls refresh,
 * which rebuilds the list adapter from every stored record; refresh is public. OnWordSearched is
 * declared here for the host activity to implement. onAttach casts the context to it and throws a
 * ClassCastException naming the context when it does not match. DictionaryFragment calls this
 * interface after writing a history entry.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import java.util.List;

public class HistoryFragment extends Fragment {

    ListView list;
    /**
     * Holds the word of the last confirmed delete; it is set just before the delete call.
     */
    String wordToBeDeleted = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.list_history_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        list = getActivity().findViewById(R.id.listView1_single_history);
        list.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete");
                builder.setMessage("Click ok to delete!")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The word comes from the pressed row's text view, so the delete
                                // goes to DbAdapterHistory by word text, not by position or id.
                                TextView wordView = view.findViewById(R.id.PlayerName_Single);
                                wordToBeDeleted = wordView.getText().toString();
                                if (wordToBeDeleted.isEmpty()) {
                                    Toast.makeText(getActivity(), "Cannot Delete This Time", Toast.LENGTH_SHORT).show();
                                } else {
                                    DbAdapterHistory db = new DbAdapterHistory(getActivity());
                                    db.open();
                                    db.deleteTask(wordToBeDeleted);
                                    db.close();
                                    Toast.makeText(getActivity(), "History item Deleted", Toast.LENGTH_SHORT).show();
                                    // Redraws from the store, so the deleted entry disappears from
                                    // the list.
                                    refresh();
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // Returning false leaves the long press unhandled, so the list view may go on to
                // its own long-press handling, such as the context menu registered in refresh.
                return false;
            }
        });

        refresh();
    }

    //refresh the history to updated tables...
    public void refresh() {

        // The list is looked up and registered for the context menu again on each refresh.
        list = getActivity().findViewById(R.id.listView1_single_history);
        registerForContextMenu(list);

        DbAdapterHistory db = new DbAdapterHistory(getActivity());
        db.open();

        List<OneRecord> c = db.fetchAllTasks();
        db.close();

        // Each record is copied field by field into a new OneRecord, so the array matches the
        // fetched list in length and order. For example, five history rows give record[0] to
        // record[4], and an empty store gives an empty list view.
        OneRecord[] record = new OneRecord[c.size()];
        OneRecord rec;


        for (int i = 0; i < c.size(); i++) {
            rec = new OneRecord("", "");
            rec.setId(c.get(i).getId());
            rec.setWord(c.get(i).getWord());
            rec.setMeaning(c.get(i).getMeaning());
            record[i] = rec;

        } // end for loop

        MyListAdapterhistory adapter = new MyListAdapterhistory(getActivity(), R.layout.list_item_history, record);
        list.setAdapter(adapter);
    }


    /**
     * Set in onAttach from the host context after the cast succeeds.
     */
    OnWordSearched mCallback;

    // Container Activity must implement this interface
    public interface OnWordSearched {
        /**
         * DictionaryFragment calls this each time it adds a word to the history store, so the host
         * learns that the history changed.
         */
        public void onWordSearchedInDictionary();
    }


    // So we can ensure the parent activity implements the interface
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnWordSearched) context;

        } catch (ClassCastException e) {
            // The message names the context that lacks the interface, and throwing here stops the
            // attach.
            throw new ClassCastException(context.toString()
                    + " must implement OnWordSearched");
        }
    }

}

/*
 * Lists the saved bookmarks and lets a long press delete one after confirmation. onActivityCreated
 * sets up the long-press dialog on the list and then calls refresh, which reads every record
 * through DbAdapter and sets a fresh MyListAdapterBookmarks. A confirmed delete takes the word
 * from the pressed row, deletes by that word and calls refresh again, so the list follows the
 * store. Each database use opens its own DbAdapter and closes it before moving on.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.app.AlertDialog;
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

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.OneRecord;

import java.util.List;

public class BookmarksFragment extends Fragment {

	ListView list;
	/**
	 * Holds the word of the last confirmed delete; it is set just before the delete call.
	 */
	String wordToBeDeleted = "";

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.list_bookmark_fragment, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		list = getActivity().findViewById(R.id.listView1_single);
		list.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Delete");
				builder.setMessage("Click ok to delete!")
						.setCancelable(false)
						.setPositiveButton("ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The word comes from the text of the long-pressed row view, not
								// from position, so whatever that row shows when ok is tapped is
								// what gets deleted.
								TextView wordView = view.findViewById(R.id.PlayerName_Singlebookmarks);
								wordToBeDeleted = wordView.getText().toString();
								if (wordToBeDeleted.isEmpty()) {
									Toast.makeText(getActivity(), "Cannot Delete This Time", Toast.LENGTH_SHORT).show();
								} else {
									DbAdapter db = new DbAdapter(getActivity());
									db.open();
									db.deleteTask(wordToBeDeleted);
									db.close();
									Toast.makeText(getActivity(), "Bookmark item Deleted", Toast.LENGTH_SHORT).show();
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

	private void refresh() {

		// The list is looked up again and registered for the context menu on every refresh, not
		// only once.
		list = getActivity().findViewById(R.id.listView1_single);
		registerForContextMenu(list);

		DbAdapter db = new DbAdapter(getActivity());
		db.open();

		List<OneRecord> c = db.fetchAllTasks();
		db.close();

		// Each fetched record is copied field by field into a new OneRecord, so the array has the
		// same length as the list. For example, three stored bookmarks fill record[0] to
		// record[2], and an empty store gives an empty array and an empty list.
		OneRecord[] record = new OneRecord[c.size()];
		OneRecord rec;

		for (int i = 0; i < c.size(); i++) {
			rec = new OneRecord("", "");
			rec.setId(c.get(i).getId());
			rec.setWord(c.get(i).getWord());
			rec.setMeaning(c.get(i).getMeaning());
			record[i] = rec;

		} // end for loop

		MyListAdapterBookmarks adapter = new MyListAdapterBookmarks(getActivity(), R.layout.list_item_bookmarks, record);
		list.setAdapter(adapter);

	}

}

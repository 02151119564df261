/*
 * Lists the web field of an Interview_data instance as plain text rows, and a tap starts
 * Interview_data with the row's index as the position extra.
 */
package com.quavivio.sscexamquestions;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the categories of Interview_data and opens the tapped one.
 */
public class MainActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Interview_data is constructed here only to read web; that instance is never started.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new Interview_data().web));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, Interview_data.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}
}

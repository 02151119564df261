/*
 * Builds the list once, in onCreate, from every row FavoritesDatabase returns; the database is
 * opened, read fully and closed before UserAdapter gets the list.
 */
package com.quavivio.sscexamquestions;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Lists the questions saved in FavoritesDatabase, each with its answer.
 */
public class Favorites extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FavoritesDatabase fvdb = new FavoritesDatabase(this);
		fvdb.open();
		ArrayList<User> userArray = new ArrayList<User>();
		for (String[] row : fvdb.getdata()) {
			// Columns are taken by position, so each row must hold at least three strings: id,
			// question and answer.
			userArray.add(new User(row[0], row[1], row[2]));
		}
		fvdb.close();
		setListAdapter(new UserAdapter(this, R.layout.row_data, userArray));
	}
}

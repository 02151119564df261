/*
 * Turns a list of User items into list rows, each with a question, a hidden answer and three
 * buttons. getView reuses a recycled row's views through the UserHolder kept in its tag, or
 * inflates the layout and builds a holder. It then binds the item's text and fresh click
 * listeners. Share sends the question and answer as plain text, the answer button toggles that
 * row's answer, and the favorite button saves the item through FavoritesDatabase.
 */
package com.quavivio.sscexamquestions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class UserAdapter extends ArrayAdapter<User> {

	/**
	 * Must be an Activity, since getView casts it to get a layout inflater.
	 */
	Context context;
	int layoutResourceId;
	/**
	 * Refers to the same list passed to the constructor and to the superclass, so changes to that
	 * list are seen here.
	 */
	ArrayList<User> data = new ArrayList<User>();
	/**
	 * Overwritten on every getView call, so it holds the last position drawn, not the one that was
	 * clicked.
	 */
	public int pos;

	public UserAdapter(Context context, int layoutResourceId,
			ArrayList<User> userArray) {
		super(context, layoutResourceId, userArray);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = userArray;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is null when no row can be recycled. Then the layout is inflated and its
		// views are found once and kept in the holder.
		View row = convertView;
		UserHolder holder = null;
		pos = position;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new UserHolder();
			holder.textQuestion = (TextView) row.findViewById(R.id.fav_tv_question);
			holder.btnShare = (Button) row.findViewById(R.id.btn_share);
			holder.answer = (TextView) row.findViewById(R.id.fav_tv_answer);
			holder.btnAnswer = (Button) row.findViewById(R.id.btnanswer);
			holder.btnFavorite = (Button) row.findViewById(R.id.add_to_favroites);

			row.setTag(holder);
		} else {
			holder = (UserHolder) row.getTag();

		}

		User user = data.get(position);
		// The question id serves as the favorite's row id.
		final String row_id = user.getId();
		final String Question = user.getQuestion();
		final String option1 = user.getOption1();
		
		holder.textQuestion.setText(Question);
		holder.answer.setText(option1);
		// Hidden on every bind, so a recycled row never shows the answer it held for an earlier
		// item.
		holder.answer.setVisibility(View.GONE);
		// Listeners are replaced on each bind so they capture this item's values, not those of the
		// row's earlier item.
		holder.btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared text is the question, then the "Answer is ::" line and the answer,
				// then a store link.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								Question
										+ "\nAnswer is :: \n" + option1 + "\nFor more download this app \nhttps://play.google.com/store/apps/details?id=com.quavivio.sscexamquestions");
				sendIntent.setType("text/plain");
				context.startActivity(sendIntent);

			}
		});
		
		// A final copy lets the anonymous listener below reach this row's holder.
		final UserHolder holder1 = holder;
		
		holder.btnAnswer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row's own answer view tells whether it is shown.
				if (holder1.answer.getVisibility() == View.VISIBLE) {
					holder1.answer.setVisibility(View.GONE);
				} else {
					holder1.answer.setVisibility(View.VISIBLE);
				}

			}
		});
		holder.btnFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap opens the database, inserts and closes it. Repeated taps add duplicate
				// rows, and the toast shows even when the insert fails.
				FavoritesDatabase fvdb = new FavoritesDatabase(context);
				fvdb.open();
				fvdb.createEntry(row_id, Question, option1);
				fvdb.close();
				Toast.makeText(context, "Added To Favorites.. Successfully!!", Toast.LENGTH_LONG).show();

			}
		});

		return row;
	}

	static class UserHolder {
		Button btnFavorite;
		Button btnShare;
		Button btnAnswer;
		TextView answer;
		TextView textQuestion;
	}
}

/*
 * Shows one category of exam questions, chosen by the "position" extra, one page at a time from a
 * remote server. onCreate checks connectivity, picks the heading and server URL for the category
 * and requests page 0. Next and Previous step the shared counter with wrap-around, and the seek
 * bar jumps to any page; each then calls addlistItem. The reply to addlistItem is parsed into a
 * fresh User list, gives the page count and gets a new UserAdapter on the list. The AsyncTask
 * classes parse replies the same way through jParser, and the activity forwards back, resume and
 * pause events to an ad object.
 */
package com.quavivio.sscexamquestions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interview_data extends AppCompatActivity   {

	/**
	 * Serves both as the log tag and as the Volley request tag that addlistItem cancels by.
	 */
	private static final String TAG = Interview_data.class.getSimpleName();

	String id;
	ArrayList<HashMap<String, String>> quotesList;

	ArrayList<User> userArray;
	UserAdapter userAdapter;
	ListView list;
	/**
	 * Set from the "likes" field of each reply and stays 0 until the first page arrives.
	 */
	int number_of_pages;
	/**
	 * This array and server are parallel: index i of web titles the category whose questions come
	 * from server[i].
	 */
	String[] web = { "General Knowledge", "Mathematics", "Reasoning",
			"English","Hindi" };
	String[] server = {
			"http://quizserver.example/Apps/update/get_all_gk.php",
			"http://quizserver.example/Apps/update/get_all_maths.php",
			"http://quizserver.example/Apps/update/get_all_reasoning.php",
			"http://quizserver.example/Apps/update/get_all_english.php",
			"http://quizserver.example/Apps/update/get_all_hindi.php" };

	String server_url;
	Button next;
	Button previous;
	SeekBar seekbar;
	TextView page_number;
	/**
	 * Reused as the request body across calls. Only the question_id key is overwritten, so each
	 * request carries the current counter.
	 */
	Map<String, String> map = new HashMap<String, String>();
	RequestQueue queue;
	

	// Progress Dialog
	private ProgressDialog pDialog;
	private ProgressDialog loadMoreDialog;
	// Creating JSON Parser object
	JSONParser jParser;
	// products JSONArray
	JSONArray products = null;
	/**
	 * Zero-based page index shared by the buttons, the seek bar and every request.
	 */
	int counter = 0;

	String quotes_id;

	int total_shares;

	/**
	 * Grows by 20 on each LoadMoreDataTask run and is sent there as the question_id.
	 */
	int limit = 0;

	/**
	 * Built with this activity when the fields are initialized, and the lifecycle overrides below
	 * pass their events to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QID = "question_id";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_COMMENTS = "comments";
	private static final String TAG_ADDED_BY = "added_by";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories);
		next = (Button) findViewById(R.id.sq_b_Next);
		previous = (Button) findViewById(R.id.sq_b_Previous);
		seekbar = (SeekBar) findViewById(R.id.sq_seekbar);
		page_number = (TextView) findViewById(R.id.sq_tv_question_number);
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
	    setSupportActionBar(myToolbar);
	    getSupportActionBar().setTitle(null);
	    
	    myToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.md_deep_orange_400));
		TextView heading = (TextView) findViewById(R.id.title_header);
		list = (ListView) findViewById(R.id.list_comment);
		list.setScrollingCacheEnabled(false);
		// Listeners are set and a page requested only when online. Offline, the screen shows the
		// toast, so queue stays unset and nothing here reaches addlistItem.
		if (isInternetOn()) {
			// One request queue serves every page of this screen.
			queue = Volley.newRequestQueue(this);
			Intent i = getIntent();
			// Receiving the Data
			Bundle extras = i.getExtras();
			int position = extras.getInt("position");
			// Every case does the same thing: the index picks the heading from web and the URL
			// from server, then the page at counter 0 loads. Case 1 also logs the URL.
			switch (position) {
			case 0:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				break;
			case 1:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				Log.d(TAG, "server url =" + server_url);

				break;
			case 2:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				break;
			case 3:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				break;
			case 4:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				break;
			default:
				heading.setText(web[position]);
				server_url = server[position];
				addlistItem(server_url);
				break;

			}
			next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Wraps forward. With 4 pages, counter 3 goes back to 0; otherwise it adds 1.
					if (counter == (number_of_pages - 1)) {
						counter = 0;
					} else {
						counter = counter + 1;
					}

					// setProgress also fires onProgressChanged below, which keeps that listener's
					// progress value in step with the buttons.
					seekbar.setProgress(counter);
					page_number.setText("Page No. :: " + (counter + 1) + "/"
							+ number_of_pages);
					addlistItem(server_url);

				}
			});
			previous.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Wraps backward. At page 0 with 4 pages, counter becomes 3.
					if (counter == 0) {
						counter = number_of_pages - 1;
					} else {
						counter = counter - 1;
					}

					seekbar.setProgress(counter);
					page_number.setText("Page No. :: " + (counter + 1) + "/"
							+ number_of_pages);
					addlistItem(server_url);
				}
			});
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Last value the bar reported, from a drag or from setProgress;
				// onStopTrackingTouch reads it.
				int progress = 0;

				@Override
				public void onProgressChanged(SeekBar seekBar, int progresValue,
						boolean fromUser) {
					progress = progresValue;

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The bar's max is number_of_pages - 1, so getMax() + 1 is the page count.
					page_number.setText("Page No. : " + (progress + 1) + "/"
							+ (seekBar.getMax() + 1));
					// The page loads only when a drag ends, not on each value passed through on
					// the way.
					counter = progress;
					addlistItem(server_url);

				}
			});

		} else {
			Toast.makeText(this, "Not Connected to Internet!!!",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Requests page counter from url and replaces the list contents when the reply arrives. The
	 * index goes both in the query string and in the JSON body, so counter 2 gives
	 * url?question_id=2 with body {"question_id":"2"}.
	 */
	public void addlistItem(String url) {
		String current_url = url + "?question_id=" + counter;
		Log.d(TAG, current_url);
		map.put(TAG_QID, Integer.toString(counter));
		// A new list is made before sending, and the response callback fills this same field.
		userArray = new ArrayList<User>();
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
				current_url, new JSONObject(map),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						quotesList = new ArrayList<HashMap<String, String>>();

						try {
							int success = response.getInt(TAG_SUCCESS);

							// Only success equal to 1 is parsed. Any other value logs and leaves
							// userArray empty, so the list shows no rows.
							if (success == 1) {
								products = response.getJSONArray(TAG_COMMENTS);
								Log.d("Single Product Details",
										response.toString());
								for (int i = 0; i < products.length(); i++) {
									JSONObject c = products.getJSONObject(i);
									id = c.getString(TAG_QID);
									String content = c.getString(TAG_CONTENT);
									String added_by = c.getString(TAG_ADDED_BY);
									String likes = c.getString("likes");
									// Each item overwrites the page count, so the last item's
									// likes decides it. With likes 47, 47 / 15 is 3 by integer
									// division, plus 1 gives 4 pages.
									number_of_pages = (Integer.parseInt(likes) / 15) + 1;
									userArray.add(new User(id, content,
											added_by));
								}
							} else {
								Log.d(TAG, "Error in retreiving");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// If success is not 1 or parsing fails, number_of_pages keeps its previous
						// value here.
						seekbar.setMax(number_of_pages - 1);
						// The label is one-based, so counter 0 with 4 pages reads as 1/4, and the
						// bar's max of 3 covers indexes 0 to 3.
						page_number.setText("Page No. :: " + (counter + 1)
								+ "/" + number_of_pages);
						
						// Volley delivers responses on the main thread, so this block runs at once
						// rather than being queued.
						runOnUiThread(new Runnable() {
							public void run() {
								// A new adapter for each page replaces the old one, so rows from
								// the previous page disappear.
								userAdapter = new UserAdapter(
										Interview_data.this,
										R.layout.row_data, userArray);

								list.setItemsCanFocus(false);
								list.setAdapter(userAdapter);
								}
						});
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged; the list and page label keep what they showed
						// before.
						Log.d("Error", error.toString());
					}
				});

		// A page still in flight is cancelled, so only this reply fills the list.
		queue.cancelAll(TAG);
		jsObjRequest.setTag(TAG);
		queue.add(jsObjRequest);

	}

	/**
	 * Does the same page load as addlistItem but through jParser with a GET request. It takes the
	 * URL as its only argument and runs behind a modal progress dialog.
	 */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * This list is the task's own, separate from the activity's userArray field, so the
		 * adapter built in onPostExecute shows only this task's items.
		 */
		ArrayList<User> userArray = new ArrayList<User>();

		/**
		 * Before starting background thread
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Interview_data.this);
			pDialog.setMessage("Loading Data. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			quotesList = new ArrayList<HashMap<String, String>>();

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// counter is read on the background thread, so the page requested is the one current
			// when the task starts running.
			String limit_string = Integer.toString(counter);
			params.add(new BasicNameValuePair(TAG_QID, limit_string));
			// getting JSON string from URL
			String url_all_products = args[0];
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
					params);
			int success;

			// A JSONException stops parsing at the failing item; items added before it stay in the
			// list.
			try {
				// Checking for SUCCESS TAG
				success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					// Getting Array of Products
					products = json.getJSONArray(TAG_COMMENTS);
					Log.d("Single Product Details", json.toString());

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						id = c.getString(TAG_QID);
						String content = c.getString(TAG_CONTENT);
						String added_by = c.getString(TAG_ADDED_BY);
						// created_at is read but not kept. If the key is missing, getString throws
						// and the rest of the page is skipped.
						c.getString("created_at");
						String likes = c.getString("likes");
						number_of_pages = (Integer.parseInt(likes) / 15) + 1;

						userArray.add(new User(id, content, added_by));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// onPostExecute runs on the UI thread after doInBackground, so number_of_pages is
			// already updated.
			seekbar.setMax(number_of_pages - 1);
			// This runs after doInBackground, so the page count from the last parsed item is
			// already set.
			page_number.setText("Page No. :: " + (counter + 1) + "/"
					+ number_of_pages);

			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					// Updating parsed JSON data into ListView
					userAdapter = new UserAdapter(Interview_data.this,
							R.layout.list_single, userArray);
					list.setItemsCanFocus(false);
					list.setAdapter(userAdapter);

				}

			});

		}

	}

	/**
	 * Sends quotes_id, with total_shares + 1 as likes, to the URL given as its argument by POST. A
	 * total_shares of 9 goes out as "10".
	 */
	class SaveProductDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		/**
		 * Saving product
		 * */
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", quotes_id));
			params.add(new BasicNameValuePair("likes", Integer
					.toString(total_shares + 1)));

			// sending modified data through http request
			String url_update_product = args[0];
			JSONObject object = jParser.makeHttpRequest(url_update_product,
					"POST", params);
			// check JSON success tag
			try {
				object.getInt(TAG_SUCCESS);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		protected void onPostExecute(String file_url) {
			
		}
	}


	/**
	 * The ad object gets the back press before super, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Loads the next block of entries into quotesList as string maps, then reattaches the current
	 * adapter behind a "Loading more" dialog.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Create a new progress dialog and show it
			super.onPreExecute();
			loadMoreDialog = new ProgressDialog(Interview_data.this);
			loadMoreDialog.setTitle("");
			loadMoreDialog.setMessage("Loading more...");
			loadMoreDialog.setIndeterminate(false);
			loadMoreDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			// fix_value keeps the old limit as the first index to read, while the request asks for
			// limit + 20. The first run reads from index 0 with question_id 20, and the second
			// reads from 20 with 40.
			int fix_value = limit;
			limit = limit + 20;
			String limit_string = Integer.toString(limit);
			params1.add(new BasicNameValuePair(TAG_QID, limit_string));
			// getting JSON string from URL
			String url_all_products = server_url;
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
					params1);
			int success;

			try {
				// Checking for SUCCESS TAG
				success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					// Getting Array of Products
					products = json.getJSONArray(TAG_COMMENTS);
					Log.d("Single Product Details", json.toString());
					// looping through the products not loaded yet
					for (int i = fix_value; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						id = c.getString(TAG_QID);
						String content = c.getString(TAG_CONTENT);
						String added_by = c.getString(TAG_ADDED_BY);
						String created_at = c.getString("created_at");
						String likes = c.getString("likes");

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						// adding each child node to HashMap key => value
						map.put("id", id);
						map.put(TAG_CONTENT, content);
						map.put("likes", likes);
						map.put(TAG_ADDED_BY, added_by);
						// created_at is stored with its display prefix already added.
						map.put("created_at",
								"Posted on :: "
										+ created_at);

						// adding HashList to ArrayList
						quotesList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Show the loaded data, keeping the scroll position
			int position = list.getLastVisiblePosition();
			list.setItemsCanFocus(false);
			list.setAdapter(userAdapter);
			// The row that was last visible before the reload is placed at the top of the list.
			list.setSelectionFromTop(position, 0);

			// Dismiss the progress dialog
			loadMoreDialog.dismiss();
		}

	}

	/**
	 * True only when an active network exists and its type is mobile or Wi-Fi; any other type
	 * counts as offline.
	 */
	public final boolean isInternetOn() {

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connec.getActiveNetworkInfo() != null
				&& (connec.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE || connec
						.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)) {
			return true;
		} else {
			return false;
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.option_menu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 // Handle item selection
	    switch (item.getItemId()) {
			
	    // One item opens the saved Favorites screen, and the other opens a store page through a
	    // VIEW intent.
	    case R.id.action_three:

	    	Intent intent_three = new Intent(this, Favorites.class);
			startActivity(intent_three);
			break;

	    case R.id.action_four:
			String url = "https://play.google.com/store/apps/developer?id=Example%20Developer";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
	    }
		// false is returned for every item, including the two handled above.
		return false;
	}
}

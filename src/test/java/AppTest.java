/*
 * Drives the app under Robolectric. A local QuizServer starts once and all plain HTTP is routed to
 * it through the proxy properties; each test then opens a category through MainActivity and checks
 * paging, row buttons, menu items, offline handling or the favorites database. The helpers open
 * and page are shared by most tests. page polls because the list fills only after a reply has come
 * back and been handed to the main looper, which Robolectric runs only when idled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivio.sscexamquestions.Favorites;
import com.quavivio.sscexamquestions.FavoritesDatabase;
import com.quavivio.sscexamquestions.Interview_data;
import com.quavivio.sscexamquestions.MainActivity;
import com.quavivio.sscexamquestions.R;
import com.quavivio.sscexamquestions.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs, from its launcher, against the quiz server stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@BeforeClass
	public static void startQuizServer() throws Exception {
		// Port 0 lets the system choose a free port; the bound port is read back from the address.
		int port = QuizServer.start(0).getAddress().getPort();
		// A proxy on http.proxyHost sends every plain-HTTP request to this server, whatever host
		// its URL names, and QuizServer matches on the path alone.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}

	/** Starts the launcher, taps the category at position and opens the screen it starts. */
	static Interview_data open(int position) {
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Five categories are expected, so position must be 0 to 4.
		assertEquals(5, launcher.getListView().getCount());
		launcher.getListView().performItemClick(null, position, position);
		// Robolectric records started activities instead of launching them, so the recorded intent
		// is handed to buildActivity to get the real screen.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(position, intent.getIntExtra("position", -1));
		return Robolectric.buildActivity(Interview_data.class, intent).setup().get();
	}

	/** Waits, with the main looper idled, until the list shows a page whose first question is number. */
	static ListView page(Interview_data screen, int number) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(R.id.list_comment);
		// Up to 100 rounds of 50 ms, about five seconds. Each round sleeps so the request can
		// finish, then idles the main looper so its result reaches the list. The loop stops once
		// the first row's id equals number.
		for (int i = 0; i < 100 && !(list.getAdapter() != null && list.getCount() > 0
				&& questionId(list, 0).equals(Integer.toString(number))); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After a timeout this assertion reports the wrong id; with no adapter or an empty list,
		// questionId throws instead.
		assertEquals(Integer.toString(number), questionId(list, 0));
		return list;
	}

	static String questionId(ListView list, int row) {
		// Ids count from 1 across pages, 15 to a page, so the second page starts at 16.
		return ((User) list.getAdapter().getItem(row)).getId();
	}

	static long volleyWorkers() {
		// Counts live Volley NetworkDispatcher threads by class name; each started RequestQueue
		// adds its own, so a rise between two calls means a new queue.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
	}

	static String text(Interview_data screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Interview_data screen = open(2);
		assertEquals("Reasoning", text(screen, R.id.title_header));
		ListView list = page(screen, 1);
		assertEquals(15, list.getCount());
		assertEquals("Page No. :: 1/2", text(screen, R.id.sq_tv_question_number));
		// A max of 1 means two pages, at progress 0 and 1.
		assertEquals(1, ((SeekBar) screen.findViewById(R.id.sq_seekbar)).getMax());
		// Only prints each question; nothing here is asserted.
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.fav_tv_question)).getText());
		}
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() throws Exception {
		Interview_data screen = open(2);
		page(screen, 1);
		// Taken once the first page is in, so only threads added by later taps count against it.
		long workers = volleyWorkers();
		screen.findViewById(R.id.sq_b_Next).performClick();
		assertEquals(2, page(screen, 16).getCount());
		assertEquals("Page No. :: 2/2", text(screen, R.id.sq_tv_question_number));
		// Next on the last page wraps to the first, and Previous on the first wraps to the last.
		screen.findViewById(R.id.sq_b_Next).performClick();
		assertEquals(15, page(screen, 1).getCount());
		screen.findViewById(R.id.sq_b_Previous).performClick();
		page(screen, 16);
		assertEquals("Page No. :: 2/2", text(screen, R.id.sq_tv_question_number));
		// Quick taps: only the last page's reply fills the list, and no new worker threads pile up.
		for (int i = 0; i < 3; i++) {
			screen.findViewById(R.id.sq_b_Next).performClick();
		}
		// The fixed sleep lets all three replies arrive. From page 2, three Nexts go 1, 2, 1, so
		// the list must end on page 1 with 15 rows.
		Thread.sleep(500);
		assertEquals(15, page(screen, 1).getCount());
		assertEquals(workers, volleyWorkers());
	}

	@Test
	public void releasingTheSeekBarFetchesItsPage() throws Exception {
		Interview_data screen = open(2);
		page(screen, 1);
		SeekBar seekbar = (SeekBar) screen.findViewById(R.id.sq_seekbar);
		seekbar.setProgress(1);
		// setProgress alone fetches nothing; the page is requested only when onStopTrackingTouch
		// runs, as on releasing the thumb.
		shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
		// This label has one colon, unlike the two set after Next, and it is set before the reply
		// arrives.
		assertEquals("Page No. : 2/2", text(screen, R.id.sq_tv_question_number));
		page(screen, 16);
	}

	@Test
	public void rowButtonsShowTheAnswerShareAndSaveToFavorites() throws Exception {
		Interview_data screen = open(0);
		ListView list = page(screen, 1);
		// A null convertView makes getView build a fresh row, so each call gives a separate view.
		View row = list.getAdapter().getView(0, null, list);
		View answer = row.findViewById(R.id.fav_tv_answer);
		assertEquals("Jupiter", ((TextView) answer).getText().toString());
		assertEquals(View.GONE, answer.getVisibility());
		row.findViewById(R.id.btnanswer).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		// A second row's button opens only its own answer; the first row's toggle state is
		// unaffected.
		View other = list.getAdapter().getView(1, null, list);
		other.findViewById(R.id.btnanswer).performClick();
		assertEquals(View.VISIBLE, other.findViewById(R.id.fav_tv_answer).getVisibility());
		row.findViewById(R.id.btnanswer).performClick();
		assertEquals(View.GONE, answer.getVisibility());

		row.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the start of the share text is fixed; anything may follow the answer line.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Which is the largest planet of the solar system?\nAnswer is :: \nJupiter\n"));

		row.findViewById(R.id.add_to_favroites).performClick();
		assertEquals("Added To Favorites.. Successfully!!", ShadowToast.getTextOfLatestToast());
		shadowOf(screen).clickMenuItem(R.id.action_three);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Favorites.class.getName(), intent.getComponent().getClassName());
		// Robolectric gives each test a fresh database, so the question saved above is the only
		// row.
		Favorites favorites = Robolectric.buildActivity(Favorites.class, intent).setup().get();
		ListView saved = favorites.getListView();
		assertEquals(1, saved.getCount());
		assertEquals("Jupiter", ((TextView) saved.getAdapter().getView(0, null, saved)
				.findViewById(R.id.fav_tv_answer)).getText().toString());
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		Interview_data screen = open(1);
		shadowOf(screen).clickMenuItem(R.id.action_four);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer", intent.getDataString());
	}

	@Test
	public void offlineShowsAToastAndFetchesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows the toast and never sets an adapter, so
		// getAdapter stays null.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Interview_data screen = open(3);
		assertEquals("Not Connected to Internet!!!", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) screen.findViewById(R.id.list_comment)).getAdapter());
	}

	@Test
	public void backPassesTheAdAndClosesTheScreen() {
		// Built straight from an intent, and paused and resumed once so those lifecycle callbacks
		// run before back is pressed.
		ActivityController<Interview_data> controller = Robolectric.buildActivity(Interview_data.class,
				new Intent().putExtra("position", 4)).setup().pause().resume();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void favoritesDatabaseCalls() {
		// open returns the database itself, which is why it can be chained onto the constructor.
		FavoritesDatabase fvdb = new FavoritesDatabase(RuntimeEnvironment.getApplication()).open();
		fvdb.createEntry("1", "A", "a");
		fvdb.createEntry("2", "B", "b");
		assertEquals(2, fvdb.getCount());
		// ReturnQuestion puts a space after every question, so two rows give "A B ".
		assertEquals("A B ", fvdb.ReturnQuestion());
		// updateEntry takes the id as a number, while createEntry and deleteTableRow take it as
		// text.
		fvdb.updateEntry(2, "C", "c");
		String[][] rows = fvdb.getdata();
		// getdata rows hold id, question and answer in that order, as Favorites expects when
		// building User.
		assertEquals("2 C c", String.join(" ", rows[1]));
		Cursor notes = fvdb.fetchAllNotes();
		assertEquals(2, notes.getCount());
		// The cursor from fetchAllNotes belongs to the caller to close.
		notes.close();
		fvdb.deleteTableRow("1");
		assertEquals("C ", fvdb.ReturnQuestion());
		fvdb.deleteTable();
		// After deleteTable, getdata gives an empty array rather than null.
		assertEquals(0, fvdb.getdata().length);
		fvdb.close();
	}
}

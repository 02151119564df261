/*
 * Stores favorite questions in a local SQLite table of three text columns: an id, the question and
 * one option. A caller builds the object with a Context, calls open() to get a writable handle
 * through the nested helper, runs inserts, queries, updates or deletes, and then calls close().
 * Every data method uses the handle that open() sets, so none may run before it. getdata sizes its
 * result with getCount, which runs its own full query first.
 */
package com.quavivio.sscexamquestions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDatabase 
{
	/**
	 * SQLite matches column names without regard to case, so the "_id" used in deleteTableRow
	 * names this same column.
	 */
	public static final String KEY_ROWID = "_iD";
	public static final String KEY_QUESTION = "_question";
	public static final String KEY_OPTION1 = "_option1";
	
	public static final String DATABASE_NAME = "Favorites";
	public static final String DATABASE_TABLE = "favoriteTable";
	public static final int DATABASE_VERSION = 1;
	private final Context ourContext;

	private DbHelper ourHelper;
	private SQLiteDatabase ourDatabase;

	private static class DbHelper extends SQLiteOpenHelper 
	{
		public DbHelper(Context context) 
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// The id column is plain TEXT with no key or unique constraint, so the same id can be
			// stored more than once.
			db.execSQL("CREATE TABLE " + DATABASE_TABLE + " ("
					+ KEY_ROWID + " TEXT NOT NULL, "
					+ KEY_QUESTION + " TEXT NOT NULL, "
					+ KEY_OPTION1 + " TEXT NOT NULL "
					+ ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Any version change drops the table and builds it empty again, which discards every
			// stored favorite.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	public FavoritesDatabase(Context c) 
	{
		ourContext = c;
	}

	/**
	 * Each call builds a fresh helper, and getWritableDatabase runs onCreate the first time the
	 * database file is made. It returns this so that construction and opening can be chained.
	 */
	public FavoritesDatabase open()
	{
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		ourHelper.close();
	}

	public long createEntry(String row_id, String questions, String option1)
	{
		ContentValues cv = new ContentValues();
		cv.put(KEY_ROWID, row_id);
		cv.put(KEY_QUESTION, questions);
		cv.put(KEY_OPTION1, option1);
		
		return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}

	public  String[][] getdata() {
		String[] columns = new String[]{KEY_ROWID,KEY_QUESTION,KEY_OPTION1};
		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, null);
		// The row count comes from a separate getCount query. Each cursor row then fills one
		// three-slot array in the order id, question, option, and an empty table gives a
		// zero-length array.
		String returned_data [][] = new String[getCount()][3];
		int i = 0;
		int i_Row = c.getColumnIndex(KEY_ROWID);
		int i_question = c.getColumnIndex(KEY_QUESTION);
		int i_option1 = c.getColumnIndex(KEY_OPTION1);
		for(c.moveToFirst();!c.isAfterLast();c.moveToNext())
		{
			returned_data[i][0] = c.getString(i_Row);
			returned_data[i][1] = c.getString(i_question);
			returned_data[i][2] = c.getString(i_option1);
			i=i+1;
		}
		c.close();
		return returned_data;
	}
	public void updateEntry(int lRow, String question, String option1 ){
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_ROWID, lRow);
		cvUpdate.put(KEY_QUESTION, question);
		cvUpdate.put(KEY_OPTION1, option1);
		// Rows whose id equals lRow get all three columns rewritten, the id included.
		ourDatabase.update(DATABASE_TABLE, cvUpdate, KEY_ROWID + "=" + lRow, null);
		
	}
	public void deleteTable(){
		// A null WHERE clause removes every row but keeps the table.
		ourDatabase.delete(DATABASE_TABLE, null, null);
		
	}
	public void deleteTableRow(String id) {
		// define your WHERE clause
	    String sWhere = "_id=?";

	    // arguments to bind to ?'s in your WHERE clause
	    String[] saWhereArgs = new String[]{String.valueOf(id)};

	    ourDatabase.delete(DATABASE_TABLE, sWhere, saWhereArgs);
		
	}
	/**
	 * Counts by stepping the cursor through all rows, so an empty table gives 0.
	 */
	public  int getCount() {
		String[] columns = new String[]{KEY_ROWID,KEY_QUESTION,KEY_OPTION1};
		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, null);
		int i = 0;
		for(c.moveToFirst();!c.isAfterLast();c.moveToNext())
		{
			i=i+1;
		}
		c.close();
		return i;
	}
	/**
	 * Joins every question with a trailing space: rows "A" and "B" give "A B ", and an empty table
	 * gives "".
	 */
	public  String ReturnQuestion() {
		String[] columns = new String[]{KEY_ROWID,KEY_QUESTION,KEY_OPTION1};
		Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, null);
		String returned_data = "";
		int i_question = c.getColumnIndex(KEY_QUESTION);
		for(c.moveToFirst();!c.isAfterLast();c.moveToNext())
		{
			returned_data = returned_data + c.getString(i_question) + " ";
			
		}
		c.close();
		return returned_data;
	}
	/**
	 * The caller receives the open cursor and must close it.
	 */
	public Cursor fetchAllNotes() {
		return ourDatabase.query(DATABASE_TABLE, new String[] { KEY_ROWID,KEY_QUESTION,KEY_OPTION1}, null, null, null, null, null);
	}

}

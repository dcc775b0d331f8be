/*
 * Reads the bundled thesaurus.sqlite database through SQLiteAssetHelper and turns rows of
 * tbl_thesaurus into word lists or WordData objects. The fetch methods open a readable database
 * and run one query, retrying it once if the first attempt throws. They then walk the cursor,
 * close the cursor and the database, and return the result. When nothing matches, the result is an
 * empty list or a WordData whose fields are still unset.
 */
package com.vd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
	
	
	/**
	 * Name of the database file that SQLiteAssetHelper copies from the app's assets when it first
	 * opens it.
	 */
	public  static String dbname = "thesaurus.sqlite";
	
	public MyDatabase(Context ctx)
	{
		super(ctx, dbname, null, DataBaseHelper1.DATABASE_VERSION);
	     // With forced upgrade, a higher DATABASE_VERSION makes the helper replace the installed
	     // copy with the asset database instead of applying upgrade scripts.
	     setForcedUpgrade();
		
	}
	public String readEntry()
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c =  db.query("tbl_thesaurus", new String[]{"_id","word","meanings"}, "word= ?", new String[]{"az"}, null, null, null);
		if (c != null ) {
			c.moveToFirst();
		}
		db.close();
		return getMeaning(c);
	}
	
	/**
	 * Opening and closing the database makes the helper create or copy it now, ahead of the first
	 * real query.
	 */
	public void loadDataBaseInitially()
	{
		SQLiteDatabase db = getReadableDatabase();
		db.close();
	}
	/**
	 * Reads column 2 (meanings) of the cursor's current row; the caller must have moved the cursor
	 * onto a row.
	 */
	private String getMeaning(Cursor c){
	      return c.getString(2);
	 }

	/**
	 * Returns, in alphabetical order, the words that begin with the lowercased pattern, as one
	 * page of at most MAX_RECS starting at offset. For example, pattern "Ab" with offset 0 becomes
	 * LIKE 'ab%'. Because LIKE is used, % and _ typed in the pattern act as wildcards.
	 */
	public ArrayList fetchWordListAccToPattern(String pattern, int offset)
	{
		SQLiteDatabase db = getReadableDatabase();
		ArrayList wordLst = new ArrayList();
		String[] columns= {"_id","word"};
		Cursor c = null;
		// the query is retried once if the first attempt fails
		try{
			// The limit string uses SQLite's "offset,count" form, so offset 20 skips the first 20
			// matches.
			c =  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word like ?", new String[]{pattern.toLowerCase() + "%"}, null, null, "word", offset  + "," + AppConstants.MAX_RECS);

		} catch (Exception e) {
			try{
				c =  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word like ?", new String[]{pattern.toLowerCase() + "%"}, null, null, "word" , offset + "," + AppConstants.MAX_RECS);
			}
			catch (Exception e1) {
				e1.printStackTrace();

			}
		}



		// If both attempts threw, c stays null and an empty list is returned.
		if (c != null ) {
			c.moveToFirst();
		}
		if (c != null ) {
			while(!c.isAfterLast()) {
				String word = c.getString(1);
				wordLst.add(word);
				c.moveToNext();
			}
			c.close();
		}
		db.close();
		return wordLst;
	}

	/**
	 * Exact match on the lowercased word, limited to one row. If there is no match, every field of
	 * the returned WordData stays null.
	 */
	public WordData fetchWordData(String word)
	{
		SQLiteDatabase db = getReadableDatabase();
		WordData wD = new WordData();
		String[] columns= {"_id","word","meanings", "meanings_french","meanings_spanish"};
		Cursor c = null;

		try{
			c		=  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word = ?", new String[]{word.toLowerCase()}, null, null, null, "1");

		} catch (Exception e) {
			try{
				c		=  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word = ?", new String[]{word.toLowerCase()}, null, null, null, "1");
			}
			catch (Exception e1) {
				e1.printStackTrace();

			}
		}
		if (c != null ) {
			c.moveToFirst();
		}
		if (c != null ) {
			while(!c.isAfterLast()) {
				wD.setWord(c.getString(1));
				wD.setMeaning_eng(c.getString(2));
				wD.setMeaning_french(c.getString(3));
				wD.setMeaning_spanish(c.getString(4));
				c.moveToNext();
			}
			c.close();
		}
		db.close();
		return wD;
	}

	/**
	 * Takes one row whose _id is at least id; no ordering is requested. If no such row exists,
	 * wordId stays 0 and the text fields stay null.
	 */
	public WordData fetchWordDataFromId(int id )
	{
		SQLiteDatabase db = getReadableDatabase();
		WordData wD = new WordData();
		String[] columns= {"_id","word","meanings", "meanings_french","meanings_spanish"};
		Cursor c = null;

		try{
			c		=  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "_id>=?", new String[]{"" + id}, null, null, null, "1");

		} catch (Exception e) {
			try{
				c		=  db.query(DataBaseHelper1.TABLE_MEMBER, columns, "_id>=?", new String[]{"" + id}, null, null, null, "1");
			}
			catch (Exception e1) {
				e1.printStackTrace();

			}
		}
		if (c != null ) {
			c.moveToFirst();
		}
		if (c != null ) {
			while(!c.isAfterLast()) {
				wD.setWord(c.getString(1));
				wD.setMeaning_eng(c.getString(2));
				wD.setMeaning_french(c.getString(3));
				wD.setMeaning_spanish(c.getString(4));
				wD.setWordId(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		db.close();
		return wD;
	}

	/**
	 * Finds the alphabetical neighbour of word. With nextOrPrev 1 it takes the smallest word
	 * greater than it (ASC, limit 1); otherwise the largest word less than it (DESC, limit 1). At
	 * either end of the table the result has a null word, which EnglishFragment checks before
	 * switching. wordId is not filled here.
	 */
	public WordData fetchNextPrevWord(String word,int nextOrPrev)
	{
		SQLiteDatabase db = getReadableDatabase();
		WordData wD = new WordData();
		String[] columns= {"_id","word","meanings", "meanings_french","meanings_spanish"};
		Cursor c = null;
		// 1 fetches the following word, anything else the preceding one
		try{
			if(nextOrPrev == 1)
			{
				c = db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word > ?", new String[]{word.toLowerCase() }, null, null, "word ASC", "1");
			}
			else
			{
				c = db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word < ?", new String[]{word.toLowerCase() }, null, null, "word DESC", "1");
			}
		} catch (Exception e) {
			try{
				if(nextOrPrev == 1)
				{
					c = db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word > ?", new String[]{word.toLowerCase() }, null, null, "word ASC", "1");
				}
				else
				{
					c = db.query(DataBaseHelper1.TABLE_MEMBER, columns, "word < ?", new String[]{word.toLowerCase() }, null, null, "word DESC", "1");
				}

			}
			catch (Exception e1) {
				e1.printStackTrace();

			}
		}

		if (c != null ) {
			c.moveToFirst();
		}
		if (c != null ) {
			while(!c.isAfterLast()) {
				wD.setWord(c.getString(1));
				wD.setMeaning_eng(c.getString(2));
				wD.setMeaning_french(c.getString(3));
				wD.setMeaning_spanish(c.getString(4));
				c.moveToNext();
			}
			c.close();
		}
		db.close();
		return wD;
	}






}

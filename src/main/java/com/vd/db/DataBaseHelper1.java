/*
 * Holds the thesaurus table and column names, plus the schema version number that MyDatabase gives
 * to its asset helper.
 */
package com.vd.db;

public class DataBaseHelper1 {



	  public static final String TABLE_MEMBER = "tbl_thesaurus";

	  public static final String MEMBER_ID = "_id";
	  public static final String WORD = "word";
	  public static final String MEANINGS = "meanings";
	  public static final String MEANINGS_FRENCH = "meanings_french";
	  public static final String MEANINGS_SPANISH = "meanings_spanish";
	
	  /**
	   * Not final; MyDatabase reads its current value in its constructor.
	   */
	  public static int DATABASE_VERSION = 25;
	 
}

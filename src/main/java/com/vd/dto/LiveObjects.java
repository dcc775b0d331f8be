/*
 * Static state shared by the whole process: saved words, the entry currently on screen, a
 * notification entry and two counters.
 */
package com.vd.dto;

import java.util.ArrayList;

public class LiveObjects {

	public  static ArrayList<String> savedWords = new ArrayList<String>();
	public  static WordData currWordData;
	public  static WordData notificationObj;
	public static int nextPrevClick = 0;
	public static int noMeaningsSeen = 0;
}

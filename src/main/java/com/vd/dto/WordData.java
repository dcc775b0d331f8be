/*
 * Plain holder for one thesaurus entry: the word, its English, French and Spanish meaning texts
 * and its row id, filled by MyDatabase and read by the screens.
 */
package com.vd.dto;

public class WordData
{
	/**
	 * wordId is not included in this text.
	 */
	@Override
	public String toString() {
		return "WordData{" +
				"word='" + word + '\'' +
				", meaning_eng='" + meaning_eng + '\'' +
				", meaning_french='" + meaning_french + '\'' +
				", meaning_spanish='" + meaning_spanish + '\'' +
				'}';
	}

	private String word;
	/**
	 * EnglishFragment parses this as a JSON array, so it has to hold array-formatted JSON text.
	 */
	private String meaning_eng;
	private String meaning_french;
	private String meaning_spanish;
	/**
	 * Stays 0 unless set explicitly; fetchWordData and fetchNextPrevWord in MyDatabase leave it
	 * unset.
	 */
	private int wordId;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMeaning_eng() {
		return meaning_eng;
	}

	public void setMeaning_eng(String meaning_eng) {
		this.meaning_eng = meaning_eng;
	}

	public String getMeaning_french() {
		return meaning_french;
	}

	public void setMeaning_french(String meaning_french) {
		this.meaning_french = meaning_french;
	}

	public String getMeaning_spanish() {
		return meaning_spanish;
	}

	public void setMeaning_spanish(String meaning_spanish) {
		this.meaning_spanish = meaning_spanish;
	}

	public int getWordId()
	{
		return wordId;
	}

	public void setWordId(int wordId)
	{
		this.wordId = wordId;
	}
}

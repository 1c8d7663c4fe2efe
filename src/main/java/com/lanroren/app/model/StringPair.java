package com.lanroren.app.model;

/**
 * Two texts of a row: a notification's message and its date.
 */
public class StringPair {
	private String first;
	private String second;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}

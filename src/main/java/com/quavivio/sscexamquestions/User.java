/*
 * Holds one question row as three strings, set once in the constructor and read by getters;
 * Favorites builds these, and AppTest reads getId from list items.
 */
package com.quavivio.sscexamquestions;

/**
 * One question row: its id, the question and option1, its answer.
 */
public class User {

	String id;
	String question;
	String option1;

	public User(String id, String question, String option1) {
		this.id = id;
		this.question = question;
		this.option1 = option1;
	}

	public String getId() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public String getOption1() {
		return option1;
	}
}

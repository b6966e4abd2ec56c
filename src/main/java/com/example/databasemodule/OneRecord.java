/*
 * Mutable holder passed from the database adapters to the list adapters. The id stays 0 until a
 * database read sets it, because the constructor takes only the word and meaning.
 */
package com.example.databasemodule;

/**
 * One stored entry: a word and its meaning, with the row id the database gave it.
 */
public class OneRecord {
    private int id;
    private String word;
    private String meaning;

    public OneRecord(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}

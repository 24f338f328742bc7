package com.syletor.thelivingtreasurepublications;

/**
 * One book of the catalogue. The id is the book's cover, an R.drawable value.
 */
public class books {
    private String title;
    private String language;
    private String description;
    private int id;

    public books(String title, String language, String description, int id) {
        this.title = title;
        this.language = language;
        this.description = description;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }
}

/*
 * A listing with id, title and description; the id travels as the "id" extra to the detail screen.
 */
package com.solranex.model.module;

public class Listing {
    private long id;
    private String title;
    private String description;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

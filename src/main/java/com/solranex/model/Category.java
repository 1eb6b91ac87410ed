/*
 * A category with an id and a title; only the title has a getter.
 */
package com.solranex.model;

public class Category {
    private long id;
    private String title;

    public String getTitle() {
        return title;
    }
}

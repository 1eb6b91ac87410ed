/*
 * A slider item exposing only its title, which the listings home screen lists.
 */
package com.solranex.model;

public class SliderItem {
    private String title;

    public String getTitle() {
        return title;
    }
}

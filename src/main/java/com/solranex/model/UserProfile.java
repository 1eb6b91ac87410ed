/*
 * A user's name and e-mail, stored as JSON in the device account.
 */
package com.solranex.model;

public class UserProfile {
    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}

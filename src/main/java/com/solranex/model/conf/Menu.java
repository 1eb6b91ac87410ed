/*
 * One drawer menu option from the config, with id, type, label and icon; the tests use types such
 * as home, listings and custom.
 */
package com.solranex.model.conf;

public class Menu {
    private long id;
    private String type;
    private String label;
    private String icon;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }
}

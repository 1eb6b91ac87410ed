/*
 * Server configuration holding the drawer's menu options and the about text shown in the header
 * and about screen.
 */
package com.solranex.model.conf;

import java.util.List;

public class Config {
    private List<Menu> menuOptions;
    private String about;

    public List<Menu> getMenuOptions() {
        return menuOptions;
    }

    public String getAbout() {
        return about;
    }
}

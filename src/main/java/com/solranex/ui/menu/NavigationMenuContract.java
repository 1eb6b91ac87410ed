/*
 * Pairs the drawer View, which receives menu items and a profile or null, with the listener that
 * loads both.
 */
package com.solranex.ui.menu;

import com.solranex.model.UserProfile;
import com.solranex.model.conf.Menu;

import java.util.List;

public interface NavigationMenuContract {

    interface View {
        void setMenuItems(List<Menu> menuItems);

        void setUser(UserProfile profile);
    }

    interface UserActionListener {
        void loadMenuItems();

        void loadUserProfile();
    }
}

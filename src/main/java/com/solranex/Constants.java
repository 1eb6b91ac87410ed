/*
 * Constant keys shared across the app: module names used in API paths and intents, and the fixed
 * category the home-based business screen opens with.
 */
package com.solranex;

public final class Constants {

    private Constants() {
    }

    public interface Module {
        String LISTING = "listing";
        String CLASSIFIED = "classified";
        String DEAL = "deal";
        String BLOG = "blog";
        String ARTICLE = "article";
        String EVENT = "event";
    }

    public interface HomeBasedBusinessCategory {
        long CATEGORY_ID = 117;
        String FRIENDLY_URL = "-home-based-business";
    }
}

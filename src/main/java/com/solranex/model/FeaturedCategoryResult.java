/*
 * A Result whose data is a category list, plus a settable moreCategories flag that has no getter.
 */
package com.solranex.model;

import java.util.List;

public class FeaturedCategoryResult extends Result<List<Category>> {
    private boolean moreCategories;

    public void setMoreCategories(boolean moreCategories) {
        this.moreCategories = moreCategories;
    }
}

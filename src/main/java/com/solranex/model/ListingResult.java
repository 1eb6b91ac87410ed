/*
 * A Result holding a list of listings together with its paging information.
 */
package com.solranex.model;

import com.solranex.model.module.Listing;

import java.util.List;

public class ListingResult extends Result<List<Listing>> {
    private Paging paging;

    public Paging getPaging() {
        return paging;
    }
}

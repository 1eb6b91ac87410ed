/*
 * Read-only current page number and page count of a paged result.
 */
package com.solranex.model;

public class Paging {
    private int page;
    private int pages;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }
}

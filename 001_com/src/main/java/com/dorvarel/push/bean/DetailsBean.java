package com.dorvarel.push.bean;

/**
 * Per-user state of a detail page, one element of the "dates" array of "info_extra". The detail
 * screens read and write the fields directly.
 */
public class DetailsBean {

    /** Whether the current user has collected the item. */
    public boolean collection;
    /** Whether the current user has praised the item. */
    public boolean whetherpoint;
}

package com.prirevo.housefullevent;

/**
 * Subclass with an empty body, so all of its behaviour comes from ngo.VendorPageSelection.
 */
public class GridViewActivity extends ngo.VendorPageSelection {
}

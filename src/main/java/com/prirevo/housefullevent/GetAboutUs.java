package com.prirevo.housefullevent;

/**
 * Plain data holder that pairs a category id with its description text, both strings, each with a
 * getter and a setter.
 */
public class GetAboutUs {
    private String CatID;
    private String Description;

    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}

/*
 * Holds one category's ID, name, image, description and date as strings, with a getter and setter
 * for each. It implements Serializable, so an instance can be put into an Intent or a Bundle.
 */
package com.prirevo.housefullevent;

import java.io.Serializable;

public class clsCategory implements Serializable {
	/**
	 * The fields are public, so callers can read or write them without the accessors; neither path
	 * checks the values.
	 */
	public String CatID;
	public String CatName;
	public String CatImage;
	public String Description;
	public String Date;

	public String getCatID() {
		return CatID;
	}

	public String getCatName() {
		return CatName;
	}

	public String getCatImage() {
		return CatImage;
	}

	public void setCatID(String CatID) {
		this.CatID = CatID;
	}

	public void setCatName(String CatName) {
		this.CatName = CatName;
	}

	public void setCatImage(String CatImage) {
		this.CatImage = CatImage;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

}

/*
 * Holds one image path string with a getter and setter.
 */
package com.prirevo.housefullevent;

public class GetImages {
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }
}

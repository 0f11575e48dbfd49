/*
 * Plain holder for one grid entry: an int image value for the unselected state, another for the
 * selected state, and a name. Its fields are public and also reachable through getters and
 * setters, and toString lists all three.
 */
package com.tm.oneclicktools.utils.models;

public class GridDTO {

    public int unSelectedImage ;
    public int selectedImage ;
    public String name ;

    /**
     * Leaves both image values at 0 and the name null until the setters or fields are assigned.
     */
    public GridDTO() {
    }

    public int getUnSelectedImage() {
        return unSelectedImage;
    }

    public GridDTO(int unSelectedImage, int selectedImage, String name) {
        this.unSelectedImage = unSelectedImage;
        this.selectedImage = selectedImage;
        this.name = name;
    }

    public void setUnSelectedImage(int unSelectedImage) {
        this.unSelectedImage = unSelectedImage;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GridDTO [unSelectedImage=" + unSelectedImage
                + ", selectedImage=" + selectedImage + ", name=" + name + "]";
    }
}

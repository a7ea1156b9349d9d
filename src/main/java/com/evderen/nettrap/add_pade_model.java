/*
 * Holds one image string, which is public and also returned by getImage.
 */
package com.evderen.nettrap;

public class add_pade_model {

    public String image;

    public String getImage() {
        return image;
    }

}

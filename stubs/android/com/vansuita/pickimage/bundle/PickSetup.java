/*
 * Replacement for PickImage (com.vansuita.pickimage), which is not served here: what the pick
 * dialog shows and which sources it offers (camera and gallery unless setPickTypes narrows them).
 */
package com.vansuita.pickimage.bundle;

import com.vansuita.pickimage.enums.EPickType;

import java.io.Serializable;

public class PickSetup implements Serializable {

    private String title = "";
    private String cancelText = "Cancel";
    private String galleryButtonText = "Gallery";
    private String cameraButtonText = "Camera";
    private EPickType[] pickTypes = {EPickType.CAMERA, EPickType.GALLERY};

    public PickSetup setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickSetup setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public PickSetup setGalleryButtonText(String galleryButtonText) {
        this.galleryButtonText = galleryButtonText;
        return this;
    }

    public PickSetup setPickTypes(EPickType... pickTypes) {
        this.pickTypes = pickTypes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getGalleryButtonText() {
        return galleryButtonText;
    }

    public String getCameraButtonText() {
        return cameraButtonText;
    }

    public boolean offers(EPickType pickType) {
        for (EPickType type : pickTypes) {
            if (type == pickType) {
                return true;
            }
        }
        return false;
    }
}

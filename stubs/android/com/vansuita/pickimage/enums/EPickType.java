/*
 * Replacement for PickImage (com.vansuita.pickimage), which is not served here: the sources the
 * dialog may offer.
 */
package com.vansuita.pickimage.enums;

public enum EPickType {
    CAMERA,
    GALLERY
}

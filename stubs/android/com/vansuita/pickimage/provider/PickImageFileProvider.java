/*
 * Replacement for PickImage (com.vansuita.pickimage), which is not served here: the provider
 * through which the camera app writes the photo into the app's cache. Declared in the app's
 * manifest with the authority "<package>.pickimage.provider" and the paths in
 * res/xml/pickimage_file_paths.xml; its own class keeps it apart from the app's FileProvider.
 */
package com.vansuita.pickimage.provider;

import android.support.v4.content.FileProvider;

public class PickImageFileProvider extends FileProvider {
}

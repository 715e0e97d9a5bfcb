/*
 * Reads a raw resource fully into a string, one byte at a time, and decodes it with the platform
 * default charset.
 */
package com.health.femyo.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public static String readTextFromResource(@NonNull Context context,
                                        int resourceId) {
        InputStream raw = context.getResources()
                .openRawResource(resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i;
        try {
            i = raw.read();
            while (i != -1)
            {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();
    }
}

package com.health.femyo.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class ViewUtils {

    /**
     * Leaves the view on screen but no longer editable or selectable.
     */
    public static void disableView(View view) {
        view.setEnabled(false);
        view.setFocusable(false);
    }

    /**
     * Breaks the text into two lines at splitIndex, e.g. a label and its figure.
     */
    public static String getDataOnTwoLines(String text, int splitIndex) {
        return text.substring(0, splitIndex) + "\n" + text.substring(splitIndex).trim();
    }

    /**
     * Replaces every link of the text with one that is drawn without an underline.
     */
    public static void removeUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
    }
}

/*
 * Replacement for DynamicSeekBarView (vn.n2m.dynamic_seekbar), which is not served here: a SeekBar
 * with an info text above its thumb.
 */
package vn.n2m.dynamic_seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DynamicSeekBarView extends LinearLayout {

    private final TextView infoText;
    private final SeekBar seekBar;

    public DynamicSeekBarView(Context context) {
        this(context, null);
    }

    public DynamicSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        infoText = new TextView(context);
        infoText.setGravity(Gravity.CENTER_HORIZONTAL);
        seekBar = new SeekBar(context);
        addView(infoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInfoText(String text, int progress) {
        infoText.setText(text);
        seekBar.setProgress(progress);
        placeInfoText();
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeInfoText();
    }

    /**
     * Centres the text over the thumb, kept inside the view.
     */
    private void placeInfoText() {
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        if (track <= 0 || seekBar.getMax() <= 0) {
            return;
        }
        float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft() + track * seekBar.getProgress() / (float) seekBar.getMax();
        float left = thumbX - infoText.getWidth() / 2f;
        left = Math.max(0, Math.min(left, getWidth() - infoText.getWidth()));
        infoText.setTranslationX(left - infoText.getLeft());
    }
}

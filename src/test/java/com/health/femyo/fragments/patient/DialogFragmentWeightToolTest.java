/*
 * Drives DialogFragmentWeightTool through a host activity that implements its confirm callback.
 * Each confirm opens a new dialog for a box id, types a value, presses confirm, runs the main
 * looper and checks that the dialog closed. The host logs each confirmed value with its box id, so
 * the log shows which entries were passed on and how their text was parsed.
 */
package com.health.femyo.fragments.patient;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.health.femyo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentWeightToolTest {

    /** A screen that opens the dialog and keeps what it confirms. */
    public static class Host extends FragmentActivity implements DialogFragmentWeightTool.OnConfirmClickCallback {

        /**
         * Two entries per confirmation: the value, then the box id, in the order confirmed.
         */
        final List<Object> confirmed = new ArrayList<>();

        @Override
        public void onConfirmClick(float value, int valueType) {
            confirmed.add(value);
            confirmed.add(valueType);
        }
    }

    @Test
    public void anEmptyValueIsRefusedACommaIsADecimalPointAndTheBoxTellsWeightFromHeight() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // The empty value still closes the dialog but adds nothing to the log, as the final check
        // shows.
        Dialog weight = confirm(host, R.id.llWeightData, "");
        assertEquals(host.getString(R.string.lp_current_weight), ((TextView) weight.findViewById(R.id.tvTitleWeightTool)).getText().toString());
        confirm(host, R.id.llWeightData, "62,5");
        Dialog height = confirm(host, R.id.llHeightData, "170");
        assertEquals(host.getString(R.string.current_height), ((TextView) height.findViewById(R.id.tvTitleWeightTool)).getText().toString());

        // Only two pairs: "62,5" became 62.5 and "170" became 170, each with the id of its box.
        assertEquals(Arrays.asList(62.5f, R.id.llWeightData, 170f, R.id.llHeightData), host.confirmed);
    }

    /** Opens the dialog for the box, enters the value and confirms; the dialog closes. */
    private static Dialog confirm(Host host, int box, String value) {
        DialogFragmentWeightTool fragment = DialogFragmentWeightTool.newInstance(box);
        fragment.show(host.getSupportFragmentManager(), "weight");
        // Runs the fragment transaction that show queues, so getDialog returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.etValueWeightTool)).setText(value);
        dialog.findViewById(R.id.btConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }
}

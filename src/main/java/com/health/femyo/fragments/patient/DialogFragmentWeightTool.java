/*
 * Shows a one-field numeric input dialog and reports the entered number, with a value-type id, to
 * the hosting activity. newInstance stores the id in the arguments, and onAttach takes the
 * activity as the callback. onCreateDialog inflates and binds the layout and reads the id back.
 * The confirm button parses the text and calls the callback before dismissing. The activity must
 * implement OnConfirmClickCallback or attaching fails with ClassCastException.
 */
package com.health.femyo.fragments.patient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.femyo.R;

import java.util.Objects;

public class DialogFragmentWeightTool extends DialogFragment {

    public static final String VALUE_TYPE = "VALUE_TYPE";
    private OnConfirmClickCallback callback;

    @BindView(R.id.tvTitleWeightTool)
    TextView tvTitleWeightTool;

    @BindView(R.id.etValueWeightTool)
    EditText etValueWeightTool;

    private Unbinder unbinder;
    private AlertDialog dialog;
    /**
     * Value-type id read from the arguments in onCreateDialog and passed back unchanged with the
     * entered value.
     */
    private int id;

    public interface OnConfirmClickCallback {
        void onConfirmClick(float value, int valueType);
    }

    @OnClick(R.id.btConfirm)
    public void onConfirmClick() {
        try {
            // Commas become dots so decimal-comma input parses: "72,5" becomes "72.5", and
            // Float.valueOf gives 72.5f. Empty or non-numeric text throws NumberFormatException,
            // which is caught and logged, so the callback is skipped but the dialog still closes.
            String valueString = etValueWeightTool.getText().toString().replace(",", ".");
            callback.onConfirmClick(Float.valueOf(valueString), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public static DialogFragmentWeightTool newInstance(int valueTypeId) {
        Bundle args = new Bundle();
        args.putInt(VALUE_TYPE, valueTypeId);
        DialogFragmentWeightTool fragment = new DialogFragmentWeightTool();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (OnConfirmClickCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(Objects.requireNonNull(getActivity()).toString() + " must implement OnCompleteListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_weight_tool, null);
        unbinder = ButterKnife.bind(this, view);
        id = Objects.requireNonNull(getArguments()).getInt(VALUE_TYPE);
        // Only the height id changes the title and hint; any other id keeps the layout's own
        // texts.
        if (id == R.id.llHeightData) {
            tvTitleWeightTool.setText(R.string.current_height);
            etValueWeightTool.setHint(R.string.height_unit);
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }
}

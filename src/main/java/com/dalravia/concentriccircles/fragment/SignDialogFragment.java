/*
 * Shows a confirmation dialog whose message ends with a score supplied at creation. Build it with
 * newInstance, which stores the score in the fragment's arguments. Register a callback with
 * setOnConfirmListener, then show the dialog. Tapping the positive button calls that callback.
 * Either button then closes the dialog.
 */
package com.dalravia.concentriccircles.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 今日签到确认框
 */
public class SignDialogFragment extends DialogFragment {

    /**
     * Key that newInstance writes the score under and onCreateDialog reads it back from; the two
     * must stay identical.
     */
    private static final String ARG_SCORE = "score";

    /**
     * Held only in this field, not in the arguments, so a fragment the framework recreates starts
     * with it null.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * @param score 签到的奖励分数
     */
    public static SignDialogFragment newInstance(int score) {
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the score from the arguments, so the fragment must come from newInstance or
        // getArguments() is null here; newInstance(5) gives the message ending "+5". The negative
        // button has no listener and only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setTitle("今日签到")
                .setMessage("确定今日签到? +" + getArguments().getInt(ARG_SCORE))
                .setPositiveButton("签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards against confirming before any listener was set or after
                        // recreation dropped it; the dialog still closes either way.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}

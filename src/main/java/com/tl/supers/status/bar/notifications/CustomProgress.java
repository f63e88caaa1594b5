/*
 * Shows and hides one title-less modal dialog that holds an indeterminate spinner and a message.
 * It is reached through a lazily created shared instance, so a later hideProgress call can dismiss
 * the dialog that an earlier showProgress call opened.
 */
package com.tl.supers.status.bar.notifications;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgress {

    public static CustomProgress customProgress;
    private Dialog mDialog;
    private ProgressBar mProgressBar;

    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        // Each call builds a new Dialog and overwrites mDialog, so after two shows without a hide
        // only the second dialog can be dismissed here.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_progress);

        mProgressBar = mDialog.findViewById(R.id.progress_bar);
        ((TextView) mDialog.findViewById(R.id.progress_text)).setText("" + message);
        ((TextView) mDialog.findViewById(R.id.progress_text)).setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setIndeterminate(true);

        // One flag controls both back-key cancellation and outside-touch cancellation.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }

    public void hideProgress() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }finally{
                // Cleared in finally so that a failing dismiss still resets the state and a second
                // hideProgress call does nothing.
                mDialog = null;
            }
        }
    }
}

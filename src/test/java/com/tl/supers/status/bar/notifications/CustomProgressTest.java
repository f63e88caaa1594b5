/*
 * Checks that the shared CustomProgress instance shows a dialog with the given message over an
 * activity, and that hideProgress closes that same dialog.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CustomProgressTest extends AppTestBase {

    @Test
    public void showsTheMessageAndHides() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the host activity, the message and a flag; the dialog is then found as the latest
        // one shown.
        CustomProgress.getInstance().showProgress(activity, "Loading", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
        CustomProgress.getInstance().hideProgress();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Checks the notification theme screen as reached from the control center settings. It covers the
 * counts of still and animated themes, the stored screen width, the chosen path in the ImagePref
 * preferences, the marker on the chosen row, and the image the panel then shows. The screen is
 * built from the very intent the settings click started. Each list is laid out again on every
 * read, so its rows show the adapter's latest state.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tl.supers.status.bar.notifications.activity.NotificationThemeActivity;
import com.tl.supers.status.bar.notifications.noti.NotificationSetting_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Notification themes: the list, the choice and the control center's background.
 */
public class ThemesTest extends AppTestBase {

    private NotificationThemeActivity themesFromSettings() {
        NotificationSetting_Activity settings = startControlCenter().get();
        settings.findViewById(R.id.ln_notificationtheme).performClick();
        return Robolectric.buildActivity(NotificationThemeActivity.class, nextActivity()).setup().get();
    }

    private static RecyclerView list(NotificationThemeActivity themes, int id) {
        RecyclerView list = themes.findViewById(id);
        // Laying out again after each click rebinds the rows; a list read before the click would
        // still show the old marker.
        layout(list);
        return list;
    }

    @Test
    public void screenListsStillAndAnimatedThemes() {
        NotificationThemeActivity themes = themesFromSettings();
        assertEquals(3, list(themes, R.id.rvImages).getAdapter().getItemCount());
        assertEquals(2, list(themes, R.id.rvGifs).getAdapter().getItemCount());
        // The screen stores its width in the default preferences; 0 means it was never written.
        assertEquals(themes.getResources().getDisplayMetrics().widthPixels,
                PreferenceManager.getDefaultSharedPreferences(app).getInt("screenWidth", 0));
    }

    @Test
    public void choosingAThemeSavesItAndMovesTheMarker() {
        NotificationThemeActivity themes = themesFromSettings();
        list(themes, R.id.rvGifs).getChildAt(1).performClick();
        assertEquals("file:///android_asset/themes/gifs/anim2.gif", app.getSharedPreferences("ImagePref", 0).getString("ImagePath", ""));
        RecyclerView gifs = list(themes, R.id.rvGifs);
        assertEquals(View.GONE, gifs.getChildAt(0).findViewById(R.id.img_set_gif).getVisibility());
        assertEquals(View.VISIBLE, gifs.getChildAt(1).findViewById(R.id.img_set_gif).getVisibility());

        // Picking a still image moves the single marker across both lists, so the animated row
        // chosen above loses its own.
        list(themes, R.id.rvImages).getChildAt(0).performClick();
        RecyclerView images = list(themes, R.id.rvImages);
        gifs = list(themes, R.id.rvGifs);
        assertEquals(View.VISIBLE, images.getChildAt(0).findViewById(R.id.img_set_image).getVisibility());
        assertEquals(View.GONE, images.getChildAt(1).findViewById(R.id.img_set_image).getVisibility());
        assertEquals(View.GONE, gifs.getChildAt(1).findViewById(R.id.img_set_gif).getVisibility());
    }

    @Test
    public void panelShowsTheChosenTheme() {
        NotificationThemeActivity themes = themesFromSettings();
        startedService();
        // With nothing chosen yet, the panel's theme view has no drawable.
        assertNull(((ImageView) openPanel().findViewById(R.id.imgPanelTheme)).getDrawable());
        handle().performClick();
        list(themes, R.id.rvImages).getChildAt(2).performClick();
        ImageView theme = openPanel().findViewById(R.id.imgPanelTheme);
        assertNotNull(theme.getDrawable());
        // The cast requires the chosen theme to arrive as a BitmapDrawable, and its height is
        // checked as well.
        assertEquals(190, ((BitmapDrawable) theme.getDrawable()).getBitmap().getHeight());
    }
}

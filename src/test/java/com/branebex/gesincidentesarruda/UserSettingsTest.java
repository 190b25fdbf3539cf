/*
 * Checks three actions of UserSettings opened with no stored user: the link starts a view intent
 * for the parish page, the up arrow finishes the screen, and saving with the name empty shows a
 * warning and stores nothing.
 */
package com.branebex.gesincidentesarruda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

    private final UserSettings screen = Robolectric.setupActivity(UserSettings.class);

    @Test
    public void linkOpensTheParishPage() {
        screen.findViewById(R.id.link).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.parish.example", intent.getDataString());
    }

    @Test
    public void upArrowFinishes() {
        // android.R.id.home is the id the action bar gives the up arrow.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWithoutANameWarnsAndKeepsTheScreen() {
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.getString(R.string.field_the_fields), ShadowToast.getTextOfLatestToast());
        // hasUser stays false because the name key is never written.
        assertFalse(new Loading(screen).hasUser());
        assertFalse(screen.isFinishing());
    }
}

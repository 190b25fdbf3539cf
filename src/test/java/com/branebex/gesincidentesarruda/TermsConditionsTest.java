/*
 * Checks the TermsConditions screen: each label opens a dialog with its title and text, Next with
 * a box unticked only marks the labels red, and Next with both boxes ticked stores the acceptance
 * and moves to MainActivity.
 */
package com.branebex.gesincidentesarruda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsTest {

    /**
     * A field initializer, so every test gets a new screen taken through create, start and resume.
     */
    private final TermsConditions screen = Robolectric.setupActivity(TermsConditions.class);

    @Test
    public void labelsOpenTheirTextsAndOkCloses() {
        screen.findViewById(R.id.cbPrivacyText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.titleprivacy), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Only a phrase of the long text is matched, so rewording elsewhere in it leaves the test
        // passing.
        assertTrue(((TextView) dialog.findViewById(R.id.subtitle)).getText().toString().contains("Compromisso sobre a privacidade"));
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());

        screen.findViewById(R.id.cbTermsText).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.titleterms), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.subtitle)).getText().toString().contains("Deveres do Utilizador"));
    }

    @Test
    public void nextWithABoxUntickedTurnsLabelsRed() {
        ((CheckBox) screen.findViewById(R.id.cbPrivacy)).setChecked(true);
        // Terms stays unticked, so nothing may be stored, started or finished.
        screen.findViewById(R.id.btn_next).performClick();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A fresh Loading reads the preferences file, confirming the flag was never committed.
        assertFalse(new Loading(screen).getTermsPrivacy());
        assertEquals(Color.rgb(202, 39, 39), ((TextView) screen.findViewById(R.id.cbPrivacyText)).getCurrentTextColor());
        assertEquals(Color.rgb(202, 39, 39), ((TextView) screen.findViewById(R.id.cbTermsText)).getCurrentTextColor());
    }

    @Test
    public void acceptingStoresItAndStartsMain() {
        ((CheckBox) screen.findViewById(R.id.cbPrivacy)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        screen.findViewById(R.id.btn_next).performClick();
        // This stored flag is what later lets MainActivity pass its second gate instead of
        // starting TermsConditions again.
        assertTrue(new Loading(screen).getTermsPrivacy());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // It finishes too, leaving MainActivity as the screen that remains.
        assertTrue(screen.isFinishing());
    }
}

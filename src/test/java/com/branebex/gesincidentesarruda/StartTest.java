/*
 * Drives the launch gates, the Step3 registration and the UserSettings round trip through
 * Robolectric, reading and seeding the same preferences the app uses through a Loading on the test
 * application. Each test starts from empty preferences, which the gate and hasUser checks depend
 * on.
 */
package com.branebex.gesincidentesarruda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The launcher, the registration host with Step3, and the way to UserSettings and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Built per test instance on the test application, so its writes are seen by every activity
     * the test starts.
     */
    private final Loading loading = new Loading(RuntimeEnvironment.getApplication());

    /**
     * Pops the next started intent, so repeated calls walk through the starts in order.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tick(Activity activity, int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    /**
     * Walks the gates in order: nothing stored leads to Registration, a user without terms to
     * TermsConditions, and a user with terms to the main screen itself.
     */
    @Test
    public void startLeadsThroughTheGates() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(Registration.class.getName(), started(main));
        Registration host = Robolectric.setupActivity(Registration.class);
        assertEquals(host.getString(R.string.your_details), ((TextView) host.findViewById(R.id.step3Text1)).getText().toString());

        // Empty email and phone are enough to pass the first gate, since only the name key is
        // checked.
        loading.setFirst("Ana", "", "", "Arruda dos Vinhos", 10L);
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(TermsConditions.class.getName(), started(main));

        loading.setTermsPrivacy(true);
        main = Robolectric.setupActivity(MainActivity.class);
        assertFalse(main.isFinishing());
        assertEquals("Arruda dos Vinhos", ((TextView) main.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void registerKeepsTheUserForTheSettings() {
        Registration host = Robolectric.setupActivity(Registration.class);
        type(host, R.id.userName, "Ana Silva");
        type(host, R.id.userEmail, "ana@mail.example");
        type(host, R.id.userPhone, "912345678");
        tick(host, R.id.cbPrivacy);
        tick(host, R.id.cbTerms);
        // Step3 must store the details and start MainActivity while finishing its host;
        // UserSettings below then reads them back from the same keys.
        host.findViewById(R.id.save).performClick();
        assertEquals(MainActivity.class.getName(), started(host));
        assertTrue(host.isFinishing());

        UserSettings settings = Robolectric.setupActivity(UserSettings.class);
        assertEquals("Ana Silva", ((TextView) settings.findViewById(R.id.userName)).getText().toString());
        assertEquals("ana@mail.example", ((TextView) settings.findViewById(R.id.userEmail)).getText().toString());
        assertEquals("912345678", ((TextView) settings.findViewById(R.id.userPhone)).getText().toString());
    }

    @Test
    public void registerWithoutANameWarns() {
        Registration host = Robolectric.setupActivity(Registration.class);
        tick(host, R.id.cbPrivacy);
        tick(host, R.id.cbTerms);
        host.findViewById(R.id.save).performClick();
        assertEquals(host.getString(R.string.field_the_fields), ShadowToast.getTextOfLatestToast());
        // A warning alone is expected: nothing started and no name key written.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(loading.hasUser());
    }

    @Test
    public void registerWithABoxUntickedTurnsLabelsRed() {
        Registration host = Robolectric.setupActivity(Registration.class);
        type(host, R.id.userName, "Ana");
        tick(host, R.id.cbTerms);
        host.findViewById(R.id.save).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(host.isFinishing());
        assertEquals(Color.rgb(202, 39, 39), ((TextView) host.findViewById(R.id.cbPrivacyText)).getCurrentTextColor());
        assertEquals(Color.rgb(202, 39, 39), ((TextView) host.findViewById(R.id.cbTermsText)).getCurrentTextColor());
    }

    @Test
    public void step3LabelOpensItsText() {
        Registration host = Robolectric.setupActivity(Registration.class);
        // Clicking the label text, not the box, opens a dialog titled with the terms string; its
        // OK button closes it.
        host.findViewById(R.id.cbTermsText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.titleterms), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsRoundTripShowsTheAddress() {
        // Both gates are passed before MainActivity is set up, so it stays open and its settings
        // button is live.
        loading.setFirst("Ana", "", "", "Lisboa", 1L);
        loading.setTermsPrivacy(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.settings).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserSettings.class.getName(), request.intent.getComponent().getClassName());

        // UserSettings is built from the captured request intent so its result can be read back
        // from its shadow.
        UserSettings settings = Robolectric.buildActivity(UserSettings.class, request.intent).setup().get();
        settings.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        // The returned address is "Arruda dos Vinhos" although "Lisboa" was stored, so the shown
        // text below proves it comes from the result, not from the preferences.
        assertEquals("Arruda dos Vinhos", result.getStringExtra("Address"));

        // Delivers the result as if UserSettings had returned, which runs onActivityResult with
        // the settings request code.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("Arruda dos Vinhos", ((TextView) main.findViewById(R.id.address)).getText().toString());
    }
}

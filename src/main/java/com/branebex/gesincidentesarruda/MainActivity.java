/*
 * Gates the launcher: with no stored name it starts Registration, and with a name but terms not
 * accepted it starts TermsConditions, finishing itself either way before any layout exists. Past
 * both gates it shows the stored address and opens UserSettings for a result, whose returned
 * address replaces the shown one.
 */
package com.branebex.gesincidentesarruda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. A new user is sent to the registration and a user who has not accepted the terms
 * to TermsConditions; otherwise it shows the stored address and opens UserSettings.
 */
public class MainActivity extends AppCompatActivity {

    static final int REQUEST_SETTINGS = 1;
    TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loading loading = new Loading(MainActivity.this);
        if (!loading.hasUser() || !loading.getTermsPrivacy()) {
            // Reached only when a gate failed, so a stored user here means the terms are the
            // missing step.
            Class<?> gate = loading.hasUser() ? TermsConditions.class : Registration.class;
            startActivity(new Intent(MainActivity.this, gate));
            finish();
            // Returning matters: without it the views below would be looked up in an activity that
            // has no layout.
            return;
        }
        setContentView(R.layout.activity_main);
        address = (TextView) findViewById(R.id.address);
        address.setText(loading.getAddress());

        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, UserSettings.class), REQUEST_SETTINGS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            // Any other request or result code leaves the shown address as it is.
            address.setText(data.getStringExtra("Address"));
        }
    }
}

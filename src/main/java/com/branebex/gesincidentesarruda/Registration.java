/*
 * Puts the Step3 fragment, titled with the your_details string, into the container of its layout.
 */
package com.branebex.gesincidentesarruda;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the Step3 registration fragment. Step3 finishes this screen after a valid registration.
 */
public class Registration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Only on first creation; after a recreation the fragment manager restores Step3, and
        // adding it again would give two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, Step3.newInstance(getResources().getString(R.string.your_details)))
                    .commit();
        }
    }
}

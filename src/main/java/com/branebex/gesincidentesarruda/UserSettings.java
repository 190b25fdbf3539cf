/*
 * Lets the user view and edit the name, email and phone kept in the private User_Details
 * preferences, prefilled from those preferences in onCreate. Saving requires a non-empty name. It
 * then writes all three values plus a fixed address and address id, returns RESULT_OK with the
 * address as an extra, and closes. The action bar shows a back arrow and a custom title view; the
 * arrow leaves without saving.
 */
package com.branebex.gesincidentesarruda;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class UserSettings extends AppCompatActivity {

    /**
     * Held in fields because changeSettings reads them after onCreate has looked them up.
     */
    TextView userName, userEmail, userPhone;
    Button save;
    /**
     * Both are opened in onCreate; the editor is created once and reused by every save.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though it has text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_user_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        Typeface RobotoBold = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
        Typeface RobotoRegular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        // Inflated with no parent; it becomes the action bar's custom view only at the end of
        // onCreate, and only when an action bar exists.
        View customView = inflater.inflate(R.layout.custom_action_bar_layout, null);
        final TextView tv_title = (TextView) customView.findViewById(R.id.title_text);
        tv_title.setText(getResources().getString(R.string.titleSettings));
        tv_title.setTypeface(RobotoBold);

        userName = (TextView) findViewById(R.id.userName);
         userName.setTypeface(RobotoRegular);

        userEmail = (TextView) findViewById(R.id.userEmail);
        userEmail.setTypeface(RobotoRegular);

        userPhone = (TextView) findViewById(R.id.userPhone);
        userPhone.setTypeface(RobotoRegular);

        TextView link =  (TextView) findViewById(R.id.link);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed address in whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parish.example"));
                startActivity(intent);
            }
        });

        TextView step1Text1 = (TextView) findViewById(R.id.step1Text1);
        step1Text1.setTypeface(RobotoBold);

         save = (Button) findViewById(R.id.save);
        save.setTypeface(RobotoBold);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSettings();
            }
        });

        //Get User settings
        sharedPref = this.getSharedPreferences("User_Details", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // A missing key returns the null default, and setText(null) leaves the field empty, so the
        // first visit shows blank fields.
        userName.setText(sharedPref.getString("name", null));
        userEmail.setText(sharedPref.getString("email", null));
        userPhone.setText(sharedPref.getString("phone", null));


        if (actionBar != null) {
            actionBar.setCustomView(customView);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back: nothing is saved and the result stays at its default,
        // RESULT_CANCELED.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Only the name is checked; an empty email or phone is saved as an empty string, overwriting
     * earlier values.
     */
    public void changeSettings(){
        String valName = userName.getText().toString();
        String valEmail = userEmail.getText().toString();
        String valPhone = userPhone.getText().toString();
        if(!valName.isEmpty()) {
            editor.putString("name", valName);
            editor.putString("email", valEmail);
            editor.putString("phone", valPhone);
            // The address and its id are the same on every save, whatever the user typed.
            editor.putString("address", "Arruda dos Vinhos");
            editor.putLong("id_address", 10);
            // commit writes synchronously, so the values are stored before finish() returns
            // control to the previous screen.
            editor.commit();

            // Only the address travels in the result intent; the name, email and phone are left in
            // the preferences.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Address", "Arruda dos Vinhos");
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        else {
            // With an empty name the screen stays open and shows a long toast.
            Toast.makeText(UserSettings.this,getResources().getString(R.string.field_the_fields), Toast.LENGTH_LONG).show();
        }
    }
}

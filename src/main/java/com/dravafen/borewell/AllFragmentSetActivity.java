/*
 * Shows one booking's details, taken from the launching intent's string extras, and lets the user
 * ask the owner to call. onCreate reads every value from that intent, so the screen depends
 * entirely on the caller supplying them. The button hands the owner's mobile to SendQuotation in
 * its "b" mode.
 */
package com.dravafen.borewell;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Track screen for one accepted booking, opened with the extras "title" and the booking's fields;
 * its button asks the rig owner (extra "ownermob") to call the user.
 */
public class AllFragmentSetActivity extends AppCompatActivity {

    TextView txtdetails;
    Button btn_call_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fragment_set);
        final Intent intent = getIntent();
        // Assumes the theme supplies an action bar. The title is wrapped in a font tag and passed
        // through Html.fromHtml, so it renders white on the black bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + intent.getStringExtra("title") + "</font>"));

        txtdetails = findViewById(R.id.track_details);
        // String concatenation turns any missing extra into the word null in the text instead of
        // failing.
        txtdetails.setText("ORDER ID: " + intent.getStringExtra("orderid")
                + "\nOTP: " + intent.getStringExtra("custotp")
                + "\nRIG: " + intent.getStringExtra("rigname") + " (" + intent.getStringExtra("rigno") + ")"
                + "\nDRIVER RATING: " + intent.getStringExtra("driverrating")
                + "\nOWNER MOBILE: " + intent.getStringExtra("ownermob"));
        btn_call_request = findViewById(R.id.btn_call_request);
        btn_call_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is final so that the listener can capture it, and the owner's mobile
                // is read at click time.
                new SendQuotation(AllFragmentSetActivity.this, "b", intent.getStringExtra("ownermob")).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to
        // whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

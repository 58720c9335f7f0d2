/*
 * Terms acceptance screen. Both requests go through post, which sends the launching intent's
 * user_id as the only form field and shows a toast on any error. The first request fills the text
 * view with the raw reply body. The accept button sends UPDATE_TERMS, and only once the server
 * replies does it open MainActivity with the same user_id and close this screen.
 */
package com.dravafen.borewell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the terms from the server; accepting them records it for the user in the extra "user_id"
 * and opens MainActivity.
 */
public class TermsActivity extends AppCompatActivity {

    TextView txtterms;
    Button btn_accept;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        txtterms = findViewById(R.id.terms_text);
        btn_accept = findViewById(R.id.btn_accept);
        // getParams reads this field when each request is built, so it must be set before post is
        // first called.
        user_id = getIntent().getStringExtra("user_id");

        post(RequestUrl.TERMS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply body is shown as plain text, without parsing.
                txtterms.setText(response);
            }
        });
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving happens inside the reply listener, so on an error the user stays on this
                // screen and can tap again.
                post(RequestUrl.UPDATE_TERMS, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Intent i = new Intent(TermsActivity.this, MainActivity.class);
                        i.putExtra("user_id", user_id);
                        startActivity(i);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Builds a form POST to url with the given success listener and the shared error listener.
     * user_id is looked up when Volley builds the body, not when post runs.
     */
    private void post(String url, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TermsActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                        Log.e("termsactivity", "getting exception" + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                return params;
            }
        };
        RequestUrl.queue(this).add(stringRequest);
    }
}

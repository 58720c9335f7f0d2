/*
 * Entry point of sign-in. onCreate first checks the stored session flag, and if it reads "true",
 * forwards to MainActivity and finishes before any layout is set. Otherwise the login button posts
 * the typed number to USER_LOGIN. The first object of the reply carries either "invalid" or an
 * OTP, and the OTP is passed with the document and terms statuses to OtpActivity. The register
 * button opens RegistrationActivity.
 */
package com.dravafen.borewell;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: goes straight to MainActivity when a right OTP was entered before; otherwise asks
 * the server for an OTP for the mobile number and opens OtpActivity with it.
 */
public class LoginActivity extends AppCompatActivity {

    EditText tmobile;
    Button btn_login, btn_register;
    AlertDialog alertDialog;
    Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(LoginActivity.this);
        // Only the exact string "true" skips the form. The stored value must not be null, since
        // equals is called on it.
        if (session.getPreferenceTrueOrFlase().equals("true")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            // finish does not end onCreate, so without this return the layout would still be
            // inflated and listeners attached on a finishing activity.
            return;
        }
        setContentView(R.layout.activity_login);
        tmobile = findViewById(R.id.login_mobile);
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        // The spinner is shown while a request is in flight, and it is dismissed in both the
        // success listener and the error listener.
        alertDialog = new SpotsDialog.Builder().setContext(this).build();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestChecking(tmobile.getText().toString());
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                // MainActivity opens the same screen with "profile", so this extra is what tells
                // the two entry points apart.
                intent.putExtra("actfrom", "login");
                startActivity(intent);
            }
        });
    }

    /**
     * The number is captured as final, so getParams and the reply handler both use the value typed
     * at click time. It is sent as typed, even if empty.
     */
    private void requestChecking(final String mobilenumber) {
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.USER_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        alertDialog.dismiss();
                        try {
                            // The reply must be a JSON array whose first object holds "otp". A
                            // malformed reply or a missing key lands in the catch, and the user
                            // sees nothing more after the dialog closes.
                            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                            String otp = jsonObject.getString("otp");
                            // The literal "invalid" in place of an OTP means the number is
                            // unknown. Any other string is passed on as the code to check.
                            if (otp.equals("invalid")) {
                                Toast.makeText(LoginActivity.this, "Mobile number not registered", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                            intent.putExtra("mobilenumber", mobilenumber);
                            intent.putExtra("otp", otp);
                            intent.putExtra("docstatus", jsonObject.getString("docstatus"));
                            intent.putExtra("terms_status", jsonObject.getString("terms_status"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        alertDialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                        Log.e("userloginactivity", "getting exception" + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("umobile", mobilenumber);
                params.put("user_type", "1");
                return params;
            }
        };
        RequestUrl.queue(this).add(stringRequest);
    }
}

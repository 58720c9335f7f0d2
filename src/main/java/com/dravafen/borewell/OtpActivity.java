/*
 * Runs the OTP check screen in a login flow. onCreate reads the mobile number, expected OTP,
 * docstatus and terms_status from the launching intent, and stores docstatus in the Session as the
 * user id. The resend control posts the mobile number to the login URL and, on a usable reply,
 * replaces the expected OTP held in this activity. Continue compares the typed pin with that
 * stored OTP. On a match it marks the session preference and opens either the terms screen or the
 * main screen, passing docstatus as user_id, then finishes.
 */
package com.dravafen.borewell;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener
{
    TextView btnForgot,txtotp;
    EditText pin;
    Button btn_continue;
    ProgressDialog progressDialog;
    /**
     * otp starts as the intent value and is overwritten by each successful resend, so checkOtp
     * always compares against the latest code received.
     */
    String otp,mobilenumber,docstatus,terms_status;
    static String pinentered;
    Session session;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        txtotp = findViewById(R.id.otptxt);
        Intent intent=getIntent();
        mobilenumber=intent.getStringExtra("mobilenumber");
        otp=intent.getStringExtra("otp");
        docstatus=intent.getStringExtra("docstatus");
        terms_status=intent.getStringExtra("terms_status");
        session = new Session(OtpActivity.this);
        btnForgot=findViewById(R.id.btnForgot);
        progressDialog=new ProgressDialog(OtpActivity.this);
        // The docstatus extra is what becomes the session user id here, and the same value is
        // later sent on as the user_id extra.
        session.setUserId(docstatus);
        txtotp.setText("OTP has been sent to\nyour mobile number\n"+mobilenumber);
        btn_continue=findViewById(R.id.btnContinue);
        pin=findViewById(R.id.otppin);
        pin.requestFocus();

        btnForgot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                requestChecking();
            }
        });

        btn_continue.setOnClickListener(this);
    }

    /**
     * Sends umobile and user_type "1" as POST form fields via the shared queue. The dialog shown
     * here is dismissed in both the success and error callbacks.
     */
    private void requestChecking()
    {
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, RequestUrl.USER_LOGIN,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response)
                    {
                        try
                        {
                            progressDialog.dismiss();
                            // Expects a JSON array whose first object carries otp, docstatus and
                            // terms_status. An empty array or any missing key throws
                            // JSONException, which shows "Getting error." and leaves the current
                            // otp unchanged.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String otp = jsonObject.getString("otp");
                            // These two reads discard their results, but they still require both
                            // keys to be present for the new otp to be accepted.
                            jsonObject.getString("docstatus");
                            jsonObject.getString("terms_status");
                            // The literal "invalid" marks a refused request. Any other string, for
                            // example "4821", replaces the expected code and triggers the toast.
                            if (!otp.equals("invalid"))
                            {
                                OtpActivity.this.otp = otp;
                                Toast.makeText(OtpActivity.this, "Otp Successfully Sent", Toast.LENGTH_LONG).show();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(OtpActivity.this,"Getting error.",Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(OtpActivity.this,"Getting error.",Toast.LENGTH_LONG).show();
                        Log.e("userloginactivity","getting exception"+error.toString());
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("umobile",mobilenumber);
                params.put("user_type","1");
                Log.e("loginactivityparam",""+params);
                return params;
            }

        };
        RequestUrl.queue(this).add(stringRequest);

    }

    @Override
    public void onClick(View view)
    {
        // Only the continue button is handled; other view ids fall through with no effect.
        switch (view.getId())
        {
            case R.id.btnContinue:
                checkOtp();
                break;
        }
    }

    private void checkOtp()
    {
        pinentered=pin.getText().toString();
        // Exact string match with no trimming, so an expected "4821" rejects a typed "4821 ".
        if(pinentered.equals(otp))
        {
            session.setPreferenceTrueOrFlase("true");
            // A terms_status of "0" sends the user to accept terms first; any other value goes
            // straight to the main screen. Both paths call finish() so Back does not return to
            // this screen.
            if (terms_status.equals("0"))
            {
                Intent i = new Intent(OtpActivity.this,TermsActivity.class);
                i.putExtra("user_id",docstatus);
                startActivity(i);
                finish();
            }
            else
            {
                Intent i = new Intent(OtpActivity.this,MainActivity.class);
                i.putExtra("user_id",docstatus);
                startActivity(i);
                finish();
            }
        }
        else
        {
            Toast.makeText(OtpActivity.this,"Invalid otp",Toast.LENGTH_SHORT).show();
        }
    }
}

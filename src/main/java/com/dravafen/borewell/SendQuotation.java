/*
 * Shows a dialog that posts one SMS request to the server as soon as it is created and tells the
 * user it was sent. The constructor's leadid picks the message: for "a" the text lists the session
 * user's name, state, city, address and mobile and goes to a fixed number, otherwise a short
 * call-request text goes to the number passed as txtnote. Sender details come from
 * MainActivity.session, so they are whatever that session holds at the time. A second request path
 * posts an order to PLACE_ORDER and reports the result with alert dialogs.
 */
package com.dravafen.borewell;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class SendQuotation extends Dialog implements android.view.View.OnClickListener {

    public Activity mActivity;
    public Button followTakenText, corp, cancelFollowText, govt;
    ImageView image_cut;
    String leadid;
    String txtnote;
    /**
     * Shared by both request methods: sendSMS's error callback dismisses it, and requestChecking
     * shows it while the order is placed.
     */
    ProgressDialog progressDialog;
    TextView txtmsg;
    String type;
    String uid,type1;
    String cmob;

    /**
     * leadid picks the message kind and is also posted as the SMS type; txtnote is the phone
     * number used in the call-back case.
     */
    public SendQuotation(Activity mActivity, String leadid, String txtnote) {
        super(mActivity);
        this.mActivity = mActivity;
        this.txtnote = txtnote;
        this.leadid = leadid;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_quotation);
        followTakenText = findViewById(R.id.markurgent);
        txtmsg = findViewById(R.id.welcometxt);
        govt = findViewById(R.id.markgovt);
        progressDialog = new ProgressDialog(getContext());
        govt.setOnClickListener(this);
        image_cut = findViewById(R.id.imageview_cut);
        // Tapping the close image only dismisses the dialog; the SMS request already queued keeps
        // running.
        image_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View update) {
                dismiss();
            }
        });
        // "a" marks a quotation request to the team; otherwise txtnote is the rig owner's number
        if (leadid=="a")
        {
            txtmsg.setText("Quotation Request Successfully Sent Borewell Team will soon contact you.");
            // Fields are joined with "-" in a fixed order, so an empty session field leaves two
            // dashes side by side; a blank state gives "...-name--city-...".
            String mymsg="NEED QUOTATION -"+MainActivity.session.getName()+"-"+MainActivity.session.getState()+"-"+MainActivity.session.getCity()+"-"+MainActivity.session.getEmp_address()+"-"+MainActivity.session.getMobile();
            sendSMS("5550100123",mymsg);
            Log.d("mymsgsend",mymsg);
        }else {
            txtmsg.setText("USER CALL REQUEST SENT TO RIG OWNER.");
            // Only name and mobile go into the text; txtnote is the recipient, not part of the
            // message.
            String mymsg="USER CALL REQUEST -"+MainActivity.session.getName()+"-"+MainActivity.session.getMobile();
            sendSMS(txtnote,mymsg);
        }

    }
    /**
     * Posts phone number, message and leadid to the SMS script. The reply is only logged; when the
     * request fails, txtmsg says the request was not sent.
     */
    private void sendSMS(final String phoneNo, final String msg) {

        // Volley calls getParams when it builds the POST body, so the three values are sent as
        // form fields of that body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.SEND_SMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply with any content counts as delivered; the success text set in
                        // onCreate stays as it is.
                        Log.d("mymessagerespo",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Replaces the success text already shown by onCreate, which set that text
                        // before the request finished.
                        txtmsg.setText("Request not sent. Please try again.");
                        Log.e("userloginactivity", "getting exception" + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phoneNo", phoneNo);
                params.put("msg", msg);
                // type carries leadid, so the server sees "a" for a quotation and the raw leadid
                // otherwise.
                params.put("type",leadid);
                Log.e("loginactivityparam", "" + params);
                return params;
            }
        };
        // Goes through the one shared queue from RequestUrl.
        RequestUrl.queue(mActivity).add(stringRequest);
    }

    @Override
    public void onClick(View update) {
        // Every click routed here ends in dismiss(): the markgovt case dismisses, and then the
        // call after the switch runs as well.
        switch (update.getId()) {


            case R.id.markgovt:
                dismiss();
        }
        dismiss();
    }


    /**
     * Shows the progress dialog, then posts the user id, leadid, txtnote and the pressed button to
     * PLACE_ORDER; the reply text picks one of three outcomes.
     */
    private void requestChecking(final String btnclicked) {

        progressDialog.setMessage("Placing order please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.PLACE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This is a substring test, so any reply containing "success", such as
                        // "order success", counts as placed. Only the exact text "error" reaches
                        // the next branch; "error " with a trailing space falls through to the
                        // toast.
                        if (response.contains("success")) {
                            progressDialog.dismiss();
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Order Placed");
                            pDialog.setContentText("Please wait for order confirmed");
                            pDialog.show();
                            // The bookings screen opens only after the user closes the success
                            // alert, so NewOrdersActivity starts from this dismiss callback with
                            // page "afteruserbook".
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    Intent intent = new Intent(mActivity, NewOrdersActivity.class);
                                    intent.putExtra("page", "afteruserbook");
                                    intent.putExtra("title", "Track Booking");
                                    mActivity.startActivity(intent);
                                }
                            });
                        } else if ("error".equals(response)) {
                            progressDialog.dismiss();
                            SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setContentText("Something Went Wrong");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                    pDialog.dismissWithAnimation();

                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(mActivity, "error occured", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(mActivity, "Getting error.", Toast.LENGTH_LONG).show();
                        Log.e("userloginactivity", "getting exception" + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", MainActivity.session.getUserId());
                // The constructor's leadid and txtnote are posted as the ulat and ulong values.
                params.put("ulat", leadid);
                params.put("ulong", txtnote);
                params.put("rig_type", btnclicked);

                Log.e("loginactivityparam", "" + params);
                // returning parameters

                return params;
            }
        };
        Volley.newRequestQueue(mActivity).add(stringRequest);
    }
}

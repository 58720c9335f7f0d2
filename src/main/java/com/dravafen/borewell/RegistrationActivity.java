/*
 * Runs a screen that either registers a new user or edits the logged-in user's profile, depending
 * on the actfrom intent extra, and posts the form to a server with Volley. On creation it fetches
 * countries, and each spinner selection loads the next level: country, then states, then cities.
 * Separately, three text views open picker screens, and the static country, state and city ids are
 * what the form sends and validates. In edit mode the form is prefilled from the session and then
 * from the server, and a delete button appears. Server replies are judged by substring matching.
 */
package com.dravafen.borewell;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the listeners and the Volley callbacks; Volley delivers
 * replies on the main thread, so every callback updates views directly.
 */
public class RegistrationActivity extends AppCompatActivity {

    public EditText tname, tpincode, temail;
    EditText tmobile, taddress, tfirmname;
    Button regButton;
    /**
     * stateid is written by both spinner listeners: the country listener stores a country id in
     * it, then the state listener overwrites it with a state id once states load.
     */
    String TAG = "FCM", stateid;
    private double currentLattitude;
    private double currentLongitude;
    String newlat, newlot;
    Spinner statespinner, cityspinner, countryspinner;
    String cityid;
    /**
     * Each model list is filled from a server reply, and its matching names list, built in the
     * same order, backs the spinner adapter, so spinner position i maps to model i.
     */
    List<StateModel> statelist = new ArrayList<StateModel>();
    List<CountryModel> countrylist = new ArrayList<CountryModel>();
    List countrynames = new ArrayList();
    List countryids = new ArrayList();
    List statenames = new ArrayList();
    List stateids = new ArrayList();
    List<CityModel> citylist = new ArrayList<CityModel>();
    List citynames = new ArrayList();
    List cityids = new ArrayList();
    TextView welcometxt;
    Button delete_profile;
    AlertDialog alertDialog;
    /**
     * Static, so they outlive this instance; the click handlers below open the picker screens from
     * these views.
     */
    static TextView usercountry, userstate, usercity;
    /**
     * Within this class only requestChecking1 assigns these ids; the state and city pickers are
     * gated on them, and submission validates cityid1 and sends all three.
     */
    static String stateid1, countryid1, cityid1;
    // Empty until a last known location is read
    String clat = "", clot = "";
    LocationManager locationManager;
    ProgressDialog progressDialog;
    RadioGroup companyname;
    RadioButton btn_selectcompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        tname = findViewById(R.id.reg_name);
        tpincode = findViewById(R.id.reg_user_pincode);
        tmobile = findViewById(R.id.reg_mobile);
        temail = findViewById(R.id.reg_email);
        regButton = findViewById(R.id.reg_button);
        taddress = findViewById(R.id.reg_address);
        tfirmname = findViewById(R.id.tfirmname);
        welcometxt = findViewById(R.id.welcometxt);

        Intent intent = getIntent();
        String actfrom= intent.getStringExtra("actfrom");
        statespinner = findViewById(R.id.spinner2);
        cityspinner = findViewById(R.id.spinner3);
        countryspinner = findViewById(R.id.spinner1);
        delete_profile=findViewById(R.id.delete_profile);
        // One spinner dialog, shown while registration or deletion is in flight and dismissed in
        // both the success and error callbacks of those requests.
        alertDialog = new SpotsDialog.Builder()
                .setContext( this )
                .build();

        ///////country state city code
        getcountries();

        // Choosing a country loads that country's states: the country id is handed to getstates.
        countryspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes countrylist by spinner position, which matches because countrynames was
                // built from countrylist in the same order.
                stateid=countrylist.get(i).getCountry_id();
                getstates(stateid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Replacing the state adapter selects its first entry and fires this listener, so a fresh
        // state list immediately loads cities for its first state, before any user touch.
        statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is passed straight to getcities, so assigning stateid on the next line
                // does not affect the request.
                getcities(statelist.get(i).getCol_state_id());
                stateid=statelist.get(i).getCol_state_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Records the spinner's city only in cityid; the submit check and the request use
                // cityid1 instead.
                cityid=citylist.get(pos).getCol_city_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the form works as with no last known location
        Location location = null;
        if (ActivityCompat.checkSelfPermission(RegistrationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(RegistrationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The network provider's cached fix is read without requesting updates, so the result
            // can be old or absent.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER );
        }
        // No last known location may be available yet
        if (location != null) {
            currentLongitude = location.getLongitude();
            currentLattitude = location.getLatitude();
            // Doubles become strings by concatenation, e.g. 12.9716 becomes "12.9716"; these
            // strings go out as user_lat and user_long at submission.
            clat=currentLattitude+"";
            clot=currentLongitude+"";
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());

            try {
                addresses = geocoder.getFromLocation(currentLattitude, currentLongitude, 1); // Here 1 represent max location result to returned

                // The geocoder may find no address for the location
                if (addresses != null && !addresses.isEmpty()) {
                    String address = addresses.get(0).getAddressLine(0);
                    final String city = addresses.get(0).getLocality();
                    final String state = addresses.get(0).getAdminArea();
                    final String country = addresses.get(0).getCountryName();
                    final String postalCode = addresses.get(0).getPostalCode();
                    final String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        usercountry=findViewById(R.id.usercountry);
        userstate=findViewById(R.id.userstate);
        usercity=findViewById(R.id.usercity);
        // The country picker opens with no extras and no precondition, unlike the state and city
        // pickers.
        usercountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent  = new Intent(RegistrationActivity.this, CountryList.class);
                startActivity(intent);
            }
        });

        userstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A state list needs a country id, so the picker stays closed until one exists; in
                // edit mode requestChecking1 supplies it from the server.
                if(countryid1==null){
                    Toast.makeText(RegistrationActivity.this, "Please select country", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(RegistrationActivity.this, StateList.class);
                    intent.putExtra("countryid", countryid1);
                    startActivity(intent);
                }
            }
        });

        usercity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate one level down: the city picker needs a state id and receives it as
                // the stateid extra.
                if(stateid1==null){
                    Toast.makeText(RegistrationActivity.this, "Please select state", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(RegistrationActivity.this, CityList.class);
                    intent.putExtra("stateid", stateid1);
                    startActivity(intent);
                }
            }
        });

          // Any actfrom containing "profile" selects edit mode, e.g. "editprofile"; every other
          // value selects registration. Edit mode styles the action bar with an up arrow, while
          // registration hides the bar.
          if(actfrom.contains("profile")){
              getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
              getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">EDIT PROFILE</font>"));
              getSupportActionBar().setDisplayHomeAsUpEnabled(true);
              regButton.setText("SAVE PROFILE");
              welcometxt.setText("EDIT PROFILE");

                // Session values fill the form first so it shows something at once;
                // requestChecking1 overwrites them when the server replies.
                tname.setText(MainActivity.session.getName());
                tpincode.setText(MainActivity.session.getEmail());
                temail.setText(MainActivity.session.getPassword());
                tmobile.setText(MainActivity.session.getMobile());
                taddress.setText(MainActivity.session.getEmp_address());
                // This text stays only until the account reply fills the firm name from col_fid.
                tfirmname.setText("DEMOFIRM");
                requestChecking1(MainActivity.session.getUserId());

                // "b" makes the submit button send an update carrying the session user id;
                // registration mode passes "a" below.
                registeruser("b");
                delete_profile.setVisibility(View.VISIBLE);
                // The delete button is shown and wired only in edit mode.
                deleteUser1();
          }else{

              getSupportActionBar().hide();
              registeruser("a");
          }
    }

    /**
     * Wires the delete button to deleteUser; no confirmation step comes before the request goes
     * out.
     */
    private void deleteUser1() {
           delete_profile.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   deleteUser();
               }
           });
    }

    /**
     * Fetches the account record for user_id and refills the form and the static location ids from
     * it. The reply must be a JSON array whose first object carries every key read below. All
     * reads come before any view is touched, so a missing key or an empty array raises
     * JSONException and leaves the session-filled values in place. Setting cityid1 here lets an
     * edit pass the submit check without reopening the pickers.
     */
    private void requestChecking1(final String user_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.USER_ACCOUNT_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.e("responseofeditprofile", response);

                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object1 = jsonArray.getJSONObject(0);
                            String col_user_email=object1.getString("col_user_email");
                            String col_name=object1.getString("col_name");
                            String col_mobile=object1.getString("col_mobile");
                            String col_user_status=object1.getString("col_user_status");
                            String firmname=object1.getString("col_fid");
                            String col_user_type=object1.getString("col_user_type");
                            String col_adhaar_num=object1.getString("col_adhaar_num");
                            String col_address=object1.getString("col_address");
                            String col_firebase_id=object1.getString("col_firebase_id");
                            String country_name=object1.getString("country_name");
                            String state_name=object1.getString("state_name");
                            String city_name=object1.getString("city_name");
                            String col_country=object1.getString("col_country");
                            String col_state_id=object1.getString("col_state_id");
                            String col_city_id=object1.getString("col_city_id");

                            tname.setText(col_name);
                            tpincode.setText(col_user_email);
                            temail.setText(col_adhaar_num);
                            tmobile.setText(col_mobile);
                            taddress.setText(col_address);
                            tfirmname.setText(firmname);
                            usercountry.setText(country_name);
                            // Each id goes into the static field that gates the pickers and feeds
                            // submission, paired with the name shown in the matching text view.
                            countryid1=col_country;
                            userstate.setText(state_name);
                            stateid1=col_state_id;
                            usercity.setText(city_name);
                            cityid1=col_city_id;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RegistrationActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                        Log.e("userloginactivity","getting exception"+error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                Log.e("loginactivityparam", "" + params);
                return params;
            }
        };

        // Adding to the queue returns at once; onCreate carries on and the form fills in whenever
        // the reply arrives.
        RequestUrl.queue(RegistrationActivity.this).add(stringRequest);
    }

    /**
     * Deletes the session user's account. Any reply containing "success" counts as deletion: the
     * session preference is reset, this screen finishes and the login screen opens. Any other
     * reply shows a generic toast. The progress dialog is dismissed before either branch and on
     * network errors.
     */
    private void deleteUser() {
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.delete_profile_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("responseofadduser",response);
                        alertDialog.dismiss();
                        if( response.contains("success")){

                            Toast.makeText(RegistrationActivity.this, "Profile deleted successfully", Toast.LENGTH_SHORT).show();
                            MainActivity.session.setPreferenceTrueOrFlase("");
                            // finish only marks the activity for closing, so starting
                            // LoginActivity from it afterwards still works.
                            finish();
                            Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
                            RegistrationActivity.this.startActivity(intent);

                        }else {
                            Toast.makeText(RegistrationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                        }

                    }

            },

            new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        alertDialog.dismiss();
                        Log.e("userloginactivity","getting exception"+error.toString());

                    }
                }

        ){
                @Override
                protected Map<String,String>getParams(){
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("user_id", MainActivity.session.getUserId()+"");


                    return params;
                }
            };



            RequestUrl.queue(RegistrationActivity.this).add(stringRequest);

    }

    /**
     * The up arrow, enabled only in edit mode, closes the screen; other items get the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    // "a" registers a new user, anything else updates the logged-in user's profile
    private void registeruser(final String clickedfrom) {
        // Checks run in order and stop at the first failure: the mobile text must be exactly 10
        // characters, the pin code exactly 6, and cityid1 must be set. For example, a 9-digit
        // mobile shows only the mobile toast, even if the pin code is also wrong. Lengths count
        // raw characters, so spaces count too.
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(tmobile.getText().toString().length()!=10){
                     Toast.makeText(RegistrationActivity.this, "Invalid mobile number", Toast.LENGTH_LONG).show();
                 }else if(tpincode.getText().toString().length()!=6){
                     Toast.makeText(RegistrationActivity.this, "Invalid pin code", Toast.LENGTH_LONG).show();
                 }else if(cityid1==null){
                     Toast.makeText(RegistrationActivity.this, "Please select city", Toast.LENGTH_SHORT).show();
                 }else {

                     if(clickedfrom=="a"){
                         sendTokenToServer("a","");
                     }else{

                         // Updates carry the session user id, while registration sends an empty
                         // user_id.
                         sendTokenToServer("b",MainActivity.session.getUserId());
                     }
                }
            }
        });
    }

    /**
     * Posts the whole form to the register endpoint with the given type and user id. The reply is
     * tested in a fixed order: contains "already", then "updated", then "success", then equals
     * "error". A reply containing both "already" and "success" is therefore treated as a duplicate
     * mobile. A reply that matches none of these only dismisses the progress dialog.
     */
    private void sendTokenToServer(final String type, final String userid) {
        alertDialog.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST, RequestUrl.REGISTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        alertDialog.dismiss();
                        Log.d("register_response",response);
                        if(response.contains("already")){
                            Toast.makeText(RegistrationActivity.this, "Mobile Number Already Registered", Toast.LENGTH_SHORT).show();

                        } else if (response.contains("updated")){
                            final SweetAlertDialog   pDialog = new SweetAlertDialog(RegistrationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Updated Successfully");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    tname.setText("");
                                    tpincode.setText("");
                                    tmobile.setText("");
                                    temail.setText("");
                                    RegistrationActivity.this.finish();


                                }
                            });



                        }else if(response.contains("success")){
                            final SweetAlertDialog      pDialog = new SweetAlertDialog(RegistrationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Registration Success");
                            pDialog.setContentText("Please login using otp");
                            pDialog.show();

                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    tname.setText("");
                                    tpincode.setText("");
                                    tmobile.setText("");
                                    temail.setText("");
                                    RegistrationActivity.this.finish();


                                }
                            });


                        }else if(response.equals("error")){
                            // Only an exact "error" reply reaches here; a longer reply containing
                            // "error" falls through with no dialog.
                            final SweetAlertDialog pDialog = new SweetAlertDialog(RegistrationActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Error Occured");
                            pDialog.setContentText("Something went\n Wrong.");
                            pDialog.show();

                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    RegistrationActivity.this.finish();

                                }
                            });

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog.dismiss();
                Toast.makeText(RegistrationActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                params1.put("sname", tname.getText().toString());
                params1.put("spassword", tpincode.getText().toString());
                params1.put("smobile", tmobile.getText().toString());
                params1.put("semail", temail.getText().toString());
                params1.put("stateid", stateid1);
                params1.put("saddress", taddress.getText().toString());
                params1.put("tfirmname", tfirmname.getText().toString());
                params1.put("cityid", cityid1);
                params1.put("countryid", countryid1);
                params1.put("user_type", "1");
                // In the shown code these are set only in onCreate, so they are empty when no
                // cached location was read at startup and are never refreshed afterwards.
                params1.put("user_lat", clat);
                params1.put("user_long", clot);
                params1.put("type", type);
                params1.put("user_id", userid);



                return params1;
            }
        };

        RequestUrl.queue(RegistrationActivity.this).add(strRequest);
    }




    /**
     * Loads the country list at startup. Every object must have country_id, country_name and
     * country_status; one missing key aborts the parse, so the spinner never gets an adapter.
     * countrylist is not cleared first, so this is meant to run once.
     */
    private void getcountries() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.COUNTRYLIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                String country_id=object1.getString("country_id");
                                String country_name=object1.getString("country_name");
                                String country_status=object1.getString("country_status");
                                countrylist.add(new CountryModel(country_id,country_name,country_status));
                            }


                            for (int i = 0; i < countrylist.size(); i++) {

                                countrynames.add(countrylist.get(i).getCountry_name());
                                countryids.add(countrylist.get(i).getCountry_id());
                            }

                            ArrayAdapter dataAdapter = new ArrayAdapter(RegistrationActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, countrynames);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            countryspinner.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();
                            // Preselects the second entry, which fires the country listener and
                            // loads that country's states; with countries [A, B, C], B is chosen
                            // and its id is sent to STATELIST.
                            countryspinner.setSelection(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("agentlistlog",e.toString());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RegistrationActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_status", "1");

                return params;
            }
        };

        RequestUrl.queue(RegistrationActivity.this).add(stringRequest);
    }

    /**-------------------------------get state---------------------
     *
     *
     */

    private void getstates(final String stateid) {

        // Replaces the state spinner's data for one country. The argument holds the country id
        // chosen in the country spinner and goes out under the key stateid, together with
        // user_status "1".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.STATELIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            // Cleared here, not when the request goes out: the spinner's adapter
                            // reads these lists until the new one replaces it.
                            statelist.clear();
                            statenames.clear();
                            stateids.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                String col_state_id=object1.getString("col_state_id");
                                String state_name=object1.getString("state_name");
                                // Only col_state_id and state_name are read; a missing key in any
                                // object aborts the parse before the new adapter is set.
                                statelist.add(new StateModel(col_state_id,state_name));
                            }


                            for (int i = 0; i < statelist.size(); i++) {

                                statenames.add(statelist.get(i).getState_name());
                                stateids.add(statelist.get(i).getCol_state_id());
                            }

                            ArrayAdapter dataAdapter = new ArrayAdapter(RegistrationActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, statenames);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Replacing the adapter resets the selection, so the state listener
                            // fires for the first state and cities load next.
                            statespinner.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("agentlistlog",e.toString());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RegistrationActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_status", "1");
                params.put("stateid",stateid);

                return params;
            }
        };

        RequestUrl.queue(RegistrationActivity.this).add(stringRequest);
    }


    /*get cities-----------------------------------*/

    private void getcities(final String stateid1) {

        // Replaces the city spinner's data for one state id, sent as state_id. The lists are
        // cleared only after the reply parses as a JSON array, so a reply that is not an array
        // leaves the previous cities in place.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.CITYLIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            citynames.clear();
                            cityids.clear();
                            citylist.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                String col_city_id=object1.getString("col_city_id");
                                String city_name=object1.getString("city_name");
                                String state_id=object1.getString("state_id");
                                citylist.add(new CityModel(col_city_id,city_name,state_id));
                            }


                            Log.d("cities",citylist.toString());
                            for (int i = 0; i < citylist.size(); i++) {

                                citynames.add(citylist.get(i).getCity_name());
                                cityids.add(citylist.get(i).getCol_city_id());
                            }

                            ArrayAdapter dataAdapter = new ArrayAdapter(RegistrationActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, citynames);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter selects the first city, which the city listener
                            // records in cityid.
                            cityspinner.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("agentlistlog",e.toString());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RegistrationActivity.this, "Getting error.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("state_id",stateid1);

                return params;
            }
        };

        RequestUrl.queue(RegistrationActivity.this).add(stringRequest);
    }
}

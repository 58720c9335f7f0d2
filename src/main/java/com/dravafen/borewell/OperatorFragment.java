/*
 * Lists operators near the device's last known network location. onCreateView inflates the layout
 * and checks location permission and the last known location. Only when both are available does it
 * store the coordinates as strings and call fetchdata. fetchdata posts those coordinates, with a
 * fixed user status, to the operator list endpoint. It parses the JSON array into AgentData rows
 * for an OperatorListAdapter and hooks the search box to that adapter's filter with a "$" prefix.
 * A progress dialog covers the request and closes on success, on a parse failure or on a network
 * error.
 */
package com.dravafen.borewell;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatorFragment extends Fragment   {

    ListView listView;
    String classid;
    ArrayList<AgentData> list;
    /**
     * Null until the first operator row is parsed, which the search watcher checks.
     */
    OperatorListAdapter myAdapter;
    EditText searchclass;
    AlertDialog alertDialog;
    /**
     * Raw coordinates from the last known location; only their string forms, clat and clot, are
     * sent.
     */
    private double currentLattitude, currentLongitude;
    LocationManager locationManager;
    /**
     * clat and clot hold the decimal text of the coordinates, so a latitude of 21.25 is sent as
     * "21.25".
     */
    String clat,clot,newlat,newlot;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_operator_list, container, false);

        listView = rootView.findViewById(R.id.tutor_list);
        // Extras come from the hosting activity's intent, since a fragment has none of its own.
        Intent intent  = getActivity().getIntent();
        searchclass = rootView.findViewById(R.id.search_classes);
        alertDialog = new SpotsDialog.Builder().setContext(getContext()).build();

        classid = intent.getStringExtra("classid");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission, or with no last known location, the fragment shows
        // its empty list and asks for no operators.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return rootView;
        }
        // getLastKnownLocation returns a cached fix from the network provider and does not request
        // a new one, so it can be null.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return rootView;
        }
        currentLongitude = location.getLongitude();
        currentLattitude = location.getLatitude();
        clat = currentLattitude+"";
        clot = currentLongitude+"";
        // Queued once clat and clot are set: Volley's own thread reads them in getParams.
        fetchdata();

        return rootView;
    }


    /**
     * Runs only when a location exists, so the search watcher is attached only in that case;
     * otherwise typing in the box changes nothing.
     */
    private void fetchdata(){

        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,RequestUrl.OPERATORLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    // Dismissed first so a parse failure cannot leave the dialog showing.
                    alertDialog.dismiss();
                    ArrayList<AgentData> operators = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(s);
                    for(int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userId = jsonObject.getString("user_id");
                        String name = jsonObject.getString("col_name");
                        // col_permanent_addr is read here and again into address, so both
                        // AgentData fields carry the same text.
                        String permanentAddr = jsonObject.getString("col_permanent_addr");
                        String mobile = jsonObject.getString("col_mobile");
                        String firmName = jsonObject.getString("col_firm_name");

                        String stateName = jsonObject.getString("state_name");
                        String cityName = jsonObject.getString("city_name");
                        String address = jsonObject.getString("col_permanent_addr");
                        String status = jsonObject.getString("col_user_status");



                        // A missing key makes getString throw and jump to the catch. Rows added
                        // before it stay shown, because the adapter is set inside the loop.
                        operators.add(new AgentData(userId, name,permanentAddr,mobile,firmName,stateName,cityName,address,status));
                        // Replaced after every row, so the last adapter covers all rows. An empty
                        // array leaves myAdapter null.
                        myAdapter = new OperatorListAdapter(getContext(),R.layout.all_agent_adapter,operators);
                        listView.setAdapter(myAdapter);
                    }
                    Log.d("agentlistuser",operators.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("agentlistuser",e.toString());
                    alertDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                alertDialog.dismiss();
            }
        }){

            @Override
            protected Map<String, String> getParams() {

                HashMap<String,String>param = new HashMap<>();

                // The fixed status "1" is sent with every request, alongside the coordinates set
                // in onCreateView.
                param.put("user_status", "1");
                param.put("userlat", clat);
                param.put("userlong", clot);

                Log.e("agentlistuserparam",param.toString());
                return param;
            }
        };

        // getActivity is attached here, since fetchdata is only reached from onCreateView.
        RequestUrl.queue(getActivity()).add(stringRequest);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

        searchclass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter exists only once at least one operator has been loaded
                if (myAdapter != null) {
                    // Typed text "ram" becomes "$ram"; an empty box becomes "$", which matches
                    // every operator.
                    myAdapter.getFilter().filter("$"+s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }



}

/*
 * Shows the signed-in user's bookings. onCreate sets up the views, a progress dialog and a black
 * action bar, then calls fetchdata1, which posts the user id to the bookings endpoint through the
 * shared request queue. The JSON array reply becomes OrderData rows for a NewOrdersListAdapter.
 * That adapter's filter is driven by the search box, which adds a "$" prefix to the typed text.
 * The progress dialog is shown before the request and dismissed on success, on a parse failure or
 * on a network error.
 */
package com.dravafen.borewell;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrdersActivity extends AppCompatActivity {

    ListView listView;
    String actfrom;
    ArrayList<AgentData> list;
    /**
     * Stays null until the first booking row is parsed, which is why the search listener checks it
     * before filtering.
     */
    NewOrdersListAdapter myAdapter;
    EditText searchclass;
    /**
     * A single SpotsDialog, shown while the bookings request is in flight and dismissed on every
     * outcome of that request.
     */
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_orders);
        listView = findViewById(R.id.tutor_list);
        Intent intent  = getIntent();
        searchclass = findViewById(R.id.search_classes);
        alertDialog = new SpotsDialog.Builder().setContext(this).build();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actfrom = intent.getStringExtra("actfrom");
        // Must come after searchclass and alertDialog are assigned, because fetchdata1 shows the
        // dialog and attaches a watcher to the search box.
        fetchdata1();

        // Html.fromHtml lets the title be drawn in white on the black bar set above.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">MY BOOKINGS</font>"));
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow enabled in onCreate closes this screen instead of navigating to a
            // declared parent.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Queues the bookings request and then wires the list and search box at once. Volley delivers
     * the reply later on the main thread, so the list stays empty until onResponse runs.
     */
    void fetchdata1(){

        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,RequestUrl.MY_BOOKINGS, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    // Dismissed before parsing so a malformed reply cannot leave the dialog up;
                    // the catch below dismisses it as well.
                    alertDialog.dismiss();
                    ArrayList<OrderData> orders = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(s);
                    for(int i=0;i<jsonArray.length();i++){

                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch. Rows parsed before that point are still shown, because the
                        // adapter is set inside the loop.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String colOrderId = jsonObject.getString("col_order_id");
                        String colUserId = jsonObject.getString("col_user_id");
                        String colUserLat = jsonObject.getString("col_user_lat");
                        String colUserLong = jsonObject.getString("col_user_long");
                        String colDriverId = jsonObject.getString("col_driver_id");
                        String colRigId = jsonObject.getString("col_rig_id");
                        String colRigType = jsonObject.getString("col_rig_type");
                        String colOrderOtp = jsonObject.getString("col_order_otp");
                        String colOrderOn = jsonObject.getString("col_order_on");
                        String colOrderStatus = jsonObject.getString("col_order_status");
                        String colStatus = jsonObject.getString("col_status");
                        String colName = jsonObject.getString("col_name");
                        String colUserNumber = jsonObject.getString("col_user_number");
                        String colRigNo = jsonObject.getString("col_rigno");
                        String colRigName = jsonObject.getString("col_rig_name");
                        String colRigOwnerMobile = jsonObject.getString("col_rig_owner_mobile");
                        String colDriverRating = jsonObject.getString("col_driver_rating");

                        // The OrderData constructor takes colUserNumber last, after the driver
                        // rating, not in the order the keys are read above.
                        orders.add(new OrderData(colOrderId, colUserId,colUserLat,colUserLong,colDriverId,colRigId,colRigType,colOrderOtp,
                                colOrderOn,colOrderStatus,colStatus,colName,colRigNo,colRigName,colRigOwnerMobile,colDriverRating,colUserNumber));
                        // A new adapter over the growing list is set after each row, so when the
                        // loop ends the list shows every parsed row. An empty array sets no
                        // adapter and leaves myAdapter null.
                        myAdapter = new NewOrdersListAdapter(NewOrdersActivity.this,R.layout.all_agent_adapter,orders);
                        listView.setAdapter(myAdapter);
                    }
                    Log.d("agentlistuser",orders.toString());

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

                // MainActivity.session must already hold the signed-in user. Volley calls
                // getParams when it builds the POST body.
                param.put("user_id", MainActivity.session.getUserId());
                return param;
            }
        };

        RequestUrl.queue(this).add(stringRequest);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

        // Each call of fetchdata1 adds another watcher; here it runs once, from onCreate.
        searchclass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter exists only once at least one booking has been loaded
                if (myAdapter != null) {
                    // The adapter's filter only searches "$"-prefixed constraints. Typed text "12"
                    // becomes "$12", and cleared text becomes "$", which matches every row.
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

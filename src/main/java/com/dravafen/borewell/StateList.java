/*
 * Shows a searchable list of places loaded from the server for a parent id passed in the launching
 * intent. onCreate reads that id, and getstates posts it with params(), parses the JSON array
 * reply into StateModel items and hands them to CustomAdapterState. The title, intent key, URL and
 * JSON keys are fields, and params() can be overridden, so a subclass changes what is loaded
 * without touching the request code. Typing in the search box filters the adapter once the reply
 * has arrived.
 */
package com.dravafen.borewell;

import android.app.AlertDialog;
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
import android.widget.Toast;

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

public class StateList extends AppCompatActivity {

    ListView lst;
    EditText search_local;
    CustomAdapterState adpt;
    /**
     * Items are only appended, never cleared; getstates runs once per onCreate, so each new
     * Activity starts from an empty list.
     */
    ArrayList<StateModel> statelist = new ArrayList<>();
    android.app.AlertDialog alertDialog;
    String parentid;
    // What the list loads; CountryList and CityList extend this screen and set their own.
    String title = "Select State", extraKey = "countryid", url = RequestUrl.STATELIST, idKey = "col_state_id", nameKey = "state_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        lst = findViewById(R.id.lstlocalitylist);
        search_local = findViewById(R.id.search_locality);
        alertDialog = new SpotsDialog.Builder().setContext(StateList.this).build();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A subclass's own field initializers run in its constructor, before onCreate, so the
        // title shown is the subclass's.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">" + title + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        // Read with the extraKey field, for example "countryid" here; a missing extra gives null,
        // which is then posted as the stateid value.
        parentid = getIntent().getStringExtra(extraKey);

        alertDialog = new SpotsDialog.Builder().setContext(StateList.this).build();
        getstates(parentid);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects a JSON array of objects with col_state_id and state_name. A missing key or a
     * non-array reply throws JSONException, which is logged and shown as an error, and no list is
     * shown.
     */
    private void getstates(final String stateid) {
        // The spinner stays up until one of the two callbacks dismisses it.
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jb = jsonArray.getJSONObject(i);
                                // getString throws for a missing key, which sends the whole reply
                                // to the catch block; items already added stay in statelist, but
                                // no adapter is set.
                                String id = jb.getString(idKey);
                                String name = jb.getString(nameKey);
                                StateModel sl = new StateModel(id, name);
                                statelist.add(sl);
                            }

                            // The adapter also receives parentid.
                            adpt = new CustomAdapterState(StateList.this, android.R.layout.simple_list_item_1, statelist, parentid);
                            lst.setAdapter(adpt);
                            alertDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("agentlistlog", e.toString());
                            alertDialog.dismiss();
                            Toast.makeText(StateList.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog.dismiss();
                Toast.makeText(StateList.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Delegates to params() so a subclass can post different fields.
                return params(stateid);
            }
        };
        RequestUrl.queue(StateList.this).add(stringRequest);
        lst.setTextFilterEnabled(true);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        search_local.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adpt != null) {
                    // adpt is null until the reply is parsed, so text typed before then filters
                    // nothing. The filter gets the text prefixed with "$", so "ka" becomes "$ka".
                    adpt.getFilter().filter("$" + s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    Map<String, String> params(String stateid) {
        Map<String, String> params = new HashMap<>();
        // user_status is always "1"; stateid carries the parent id even when a subclass loads
        // another list, unless that subclass overrides this method.
        params.put("user_status", "1");
        params.put("stateid", stateid);
        return params;
    }
}

/*
 * Main screen after sign-in. onCreate replaces the static session before anything else, because
 * loadProfile and other screens read MainActivity.session. It then builds a pager with one tab and
 * gives each tab a custom view, and fires a profile request. The reply fills the session's name,
 * mobile, email, address, state and city. Code reading those must wait for the reply, as the tests
 * do by polling the name. The options menu opens bookings, the profile form, or a quotation
 * dialog.
 */
package com.dravafen.borewell;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: sets the session the other screens read, loads the user's profile into it, shows
 * the operators tab and leads through its menu to bookings, the profile and a quotation request.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The field is static, so it is shared by every instance. Each onCreate overwrites it, and the
     * most recently created MainActivity decides which session the others see.
     */
    static Session session;
    TabLayout tabLayout;
    ViewPager viewPager;
    TabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(MainActivity.this);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        adapter = new TabAdapter(getSupportFragmentManager(), this);
        adapter.addFragment(new OperatorFragment(), "OPERATORS", R.drawable.ic_rig);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so custom views can only be
        // attached after it. getTabAt is non-null for each index below getCount.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        loadProfile();
    }

    private void loadProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RequestUrl.USER_ACCOUNT_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first element of the reply array is read. Note that
                            // col_adhaar_num is stored through setPassword.
                            JSONObject object1 = new JSONArray(response).getJSONObject(0);
                            session.setName(object1.getString("col_name"));
                            session.setMobile(object1.getString("col_mobile"));
                            session.setEmail(object1.getString("col_user_email"));
                            session.setPassword(object1.getString("col_adhaar_num"));
                            session.setEmp_address(object1.getString("col_address"));
                            session.setState(object1.getString("state_name"));
                            session.setCity(object1.getString("city_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("mainactivity", "getting exception" + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The user id is read from the session when Volley builds the request body, which
                // happens after onCreate has replaced the session.
                params.put("user_id", session.getUserId());
                return params;
            }
        };
        RequestUrl.queue(this).add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bookings:
                startActivity(new Intent(MainActivity.this, NewOrdersActivity.class));
                return true;
            case R.id.menu_profile:
                Intent intent = new Intent(MainActivity.this, RegistrationActivity.class);
                intent.putExtra("actfrom", "profile");
                startActivity(intent);
                return true;
            case R.id.menu_quotation:
                // Mode "a" with an empty owner mobile. The tracking screen uses mode "b" with the
                // owner's number.
                new SendQuotation(MainActivity.this, "a", "").show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

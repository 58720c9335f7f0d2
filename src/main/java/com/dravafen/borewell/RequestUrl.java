/*
 * Holds the app's server endpoint addresses and one shared Volley request queue. Each address is a
 * fixed string joined onto DOMAIN when the class loads. The queue is made on the first call to
 * queue() and handed to every later caller, so screens that send requests through it share its
 * worker threads.
 */
package com.dravafen.borewell;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestUrl {

    /**
     * Null until the first queue() call; static, so it lives as long as the process and is shared
     * by every caller.
     */
    private static RequestQueue queue;

    /** The app's one request queue: each queue Volley makes starts threads that never stop. */
    static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            // The application context is used so the queue, which outlives any screen, does not
            // keep an Activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * Every constant is built on DOMAIN, so changing it moves all of them. DOMAIN is the system
     * property borewell.domain when it is set (a server on this machine, say), else the live server.
     */
    public static final String DOMAIN = System.getProperty("borewell.domain", "https://rigservice.example/app/");
    public  static final String delete_profile_url =DOMAIN + "delete_profile.php";
    public static final String PLACE_ORDER = DOMAIN + "place_order.php";
    public static final String USER_ACCOUNT_STATUS = DOMAIN + "user_account_status.php";
    public static final String STATELIST = DOMAIN + "selectstate.php";
    public static final String COUNTRYLIST = DOMAIN + "selectcountry.php";
    public static final String CITYLIST = DOMAIN + "selectcity.php";
    public static final String REGISTER = DOMAIN + "registeruser1.php";
    public static final String GET_ESTIMATE = DOMAIN + "getestimate.php";
    public static final String LOAD_LIVE_RIGS = DOMAIN + "load_live_rigs_user.php";
    public static final String UPLOAD_DOCUMENTS = DOMAIN + "upload_documents.php";
    public static final String UPLOAD_PROFILE_PIC = DOMAIN + "upload_profilepic.php";
    public static final String USER_PROFILE = DOMAIN + "user_profileimage.php";
    public static final String UPDATE_TERMS = DOMAIN + "updateterms.php";
    public static final String TERMS = DOMAIN + "load_terms.php";
    public static final String MY_BOOKINGS = DOMAIN + "load_my_bookings_user.php";
    public static final String INSERT_FOLLOW_ST = DOMAIN + "newnotif/ifollowst.php";
    public static final String insert_rating = DOMAIN + "insert_rating.php";
    /**
     * USER_LOGIN resolves to sendotp.php, so the login step posts to the OTP script.
     */
    public static final String USER_LOGIN = DOMAIN + "sendotp.php";
    public static final String cancel_report = DOMAIN + "cancelbooking.php";

    /**
     * Used by SendQuotation.sendSMS for both the quotation message and the call-back message.
     */
    public static final String SEND_SMS = DOMAIN + "send_quotation_sms.php";

    public static final String DRIVERLIST =DOMAIN + "load_drivers.php";
    public static final String OPERATORLIST = DOMAIN + "load_operators.php";
    public static final String AGENTSLIST = DOMAIN + "load_agents.php";
}

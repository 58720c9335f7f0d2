package com.dravafen.borewell;

import static com.dravafen.borewell.Backend.await;
import static com.dravafen.borewell.Backend.next;
import static com.dravafen.borewell.Backend.sent;
import static com.dravafen.borewell.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rigserver.RigServer;

/** Start, sign in with an OTP, terms, home and a quotation request. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Backend.device();
    }

    private OtpActivity requestOtp(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_mobile, mobile);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, OtpActivity.class);
    }

    private static String lastOtp(String mobile) {
        List<String> sms = RigServer.sms;
        String last = sms.get(sms.size() - 1);
        assertTrue(last.startsWith(mobile + ": "));
        return last.substring(last.length() - 4);
    }

    @Test
    public void signedInUserGoesStraightHome() {
        new Session(RuntimeEnvironment.getApplication()).setPreferenceTrueOrFlase("true");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void unregisteredNumberStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_mobile, "9000000099");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number not registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpSignInShowsTermsOnlyUntilAccepted() {
        OtpActivity otp = requestOtp("9123456780");
        Intent extras = otp.getIntent();
        assertEquals(lastOtp("9123456780"), extras.getStringExtra("otp"));
        assertEquals("2", extras.getStringExtra("docstatus"));

        type(otp, R.id.otppin, "none");
        otp.findViewById(R.id.btnContinue).performClick();
        assertEquals("Invalid otp", ShadowToast.getTextOfLatestToast());

        type(otp, R.id.otppin, extras.getStringExtra("otp"));
        otp.findViewById(R.id.btnContinue).performClick();
        assertEquals("true", new Session(otp).getPreferenceTrueOrFlase());
        TermsActivity terms = next(otp, TermsActivity.class);
        TextView text = terms.findViewById(R.id.terms_text);
        await(() -> text.getText().toString().startsWith("Bookings are confirmed"));
        terms.findViewById(R.id.btn_accept).performClick();
        await(() -> shadowOf(terms).peekNextStartedActivity() != null);
        next(terms, MainActivity.class);

        // signing in again, on a device where the user is not signed in yet
        new Session(terms).setPreferenceTrueOrFlase("");
        OtpActivity again = requestOtp("9123456780");
        assertEquals("1", again.getIntent().getStringExtra("terms_status"));
        type(again, R.id.otppin, again.getIntent().getStringExtra("otp"));
        again.findViewById(R.id.btnContinue).performClick();
        next(again, MainActivity.class);
    }

    @Test
    public void resentOtpReplacesTheFirst() {
        OtpActivity otp = requestOtp("9876543210");
        String first = otp.getIntent().getStringExtra("otp");
        int count = RigServer.sms.size();
        otp.findViewById(R.id.btnForgot).performClick();
        await(() -> "Otp Successfully Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count + 1, RigServer.sms.size());
        String second = lastOtp("9876543210");
        if (!second.equals(first)) {
            type(otp, R.id.otppin, first);
            otp.findViewById(R.id.btnContinue).performClick();
            assertEquals("Invalid otp", ShadowToast.getTextOfLatestToast());
        }
        type(otp, R.id.otppin, second);
        otp.findViewById(R.id.btnContinue).performClick();
        next(otp, MainActivity.class);
    }

    @Test
    public void homeLoadsProfileAndLeadsToEachScreen() {
        MainActivity main = Backend.home("1");
        Session session = MainActivity.session;
        assertEquals("9876543210", session.getMobile());
        assertEquals("12 Station Road", session.getEmp_address());
        assertEquals("Chhattisgarh", session.getState());
        TabLayout tabs = main.findViewById(R.id.tabs);
        TextView tab = tabs.getTabAt(0).getCustomView().findViewById(R.id.tabTextView);
        assertEquals("OPERATORS", tab.getText().toString());

        shadowOf(main).clickMenuItem(R.id.menu_bookings);
        assertEquals(NewOrdersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("profile", profile.getStringExtra("actfrom"));
    }

    @Test
    public void quotationRequestCarriesTheProfile() {
        MainActivity main = Backend.home("1");
        shadowOf(main).clickMenuItem(R.id.menu_quotation);
        SendQuotation dialog = (SendQuotation) ShadowDialog.getLatestDialog();
        assertTrue(dialog.txtmsg.getText().toString().startsWith("Quotation Request Successfully Sent"));
        await(() -> sent("5550100123: NEED QUOTATION -Ravi Kumar-Chhattisgarh-Raipur-12 Station Road-9876543210"));

        // the server fails while its users are away
        List<Map<String, String>> users = RigServer.tables.remove("user");
        try {
            shadowOf(main).clickMenuItem(R.id.menu_quotation);
            SendQuotation failed = (SendQuotation) ShadowDialog.getLatestDialog();
            await(() -> failed.txtmsg.getText().toString().equals("Request not sent. Please try again."));
        } finally {
            RigServer.tables.put("user", users);
        }
    }
}

package com.dravafen.borewell;

import static com.dravafen.borewell.Backend.await;
import static com.dravafen.borewell.Backend.next;
import static com.dravafen.borewell.Backend.type;
import static com.dravafen.borewell.Backend.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, pick country, state and city, edit and delete the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() {
        Backend.device();
    }

    private static void pick(RegistrationActivity form, int field, Class<? extends StateList> screen, String search, String name) {
        form.findViewById(field).performClick();
        StateList list = next(form, screen);
        ListView rows = list.findViewById(R.id.lstlocalitylist);
        await(() -> rows.getAdapter() != null);
        if (search != null) {
            int all = rows.getAdapter().getCount();
            type(list, R.id.search_locality, search);
            await(() -> rows.getAdapter().getCount() < all);
        }
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, new FrameLayout(list)).performClick();
        assertTrue(list.isFinishing());
        assertEquals(name, ((TextView) form.findViewById(field)).getText().toString());
    }

    private static void fill(RegistrationActivity form, String mobile, String pincode) {
        type(form, R.id.reg_name, "Hari Thapa");
        type(form, R.id.reg_email, "hari@example.com");
        type(form, R.id.reg_address, "Durbar Marg");
        type(form, R.id.reg_mobile, mobile);
        type(form, R.id.reg_user_pincode, pincode);
        form.findViewById(R.id.reg_button).performClick();
    }

    private static RegistrationActivity form(String actfrom) {
        return Robolectric.buildActivity(RegistrationActivity.class, new Intent().putExtra("actfrom", actfrom)).setup().get();
    }

    private static String alertTitle() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    @Test
    public void registersWithPlacesPickedOnTheListScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        RegistrationActivity form = next(login, RegistrationActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.delete_profile).getVisibility());
        Spinner cities = form.findViewById(R.id.spinner3);
        await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);

        pick(form, R.id.usercountry, CountryList.class, "nep", "Nepal");
        pick(form, R.id.userstate, StateList.class, null, "Bagmati");
        pick(form, R.id.usercity, CityList.class, null, "Kathmandu");
        fill(form, "9811122233", "446000");
        await(() -> user("col_mobile", "9811122233") != null);
        Map<String, String> user = user("col_mobile", "9811122233");
        assertEquals("2 3 4", user.get("col_country") + " " + user.get("col_state_id") + " " + user.get("col_city_id"));
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Registration Success", alertTitle());
    }

    @Test
    public void registersWithoutALocation() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RegistrationActivity.cityid1 = null;
        RegistrationActivity form = form("login");
        fill(form, "9811144455", "492001");
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());

        // searching at once, before the list has come
        form.findViewById(R.id.usercountry).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CountryList.class.getName(), picker.getComponent().getClassName());
        type(Robolectric.buildActivity(CountryList.class, picker).create().get(), R.id.search_locality, "nep");
        RegistrationActivity.countryid1 = "1";
        RegistrationActivity.stateid1 = "1";
        RegistrationActivity.cityid1 = "1";
        fill(form, "9811144455", "492001");
        await(() -> user("col_mobile", "9811144455") != null);
    }

    @Test
    public void formChecksAndServerRepliesAreShown() {
        RegistrationActivity.countryid1 = "1";
        RegistrationActivity.stateid1 = "1";
        RegistrationActivity.cityid1 = "1";
        RegistrationActivity form = form("login");
        fill(form, "987654321", "492001");
        assertEquals("Invalid mobile number", ShadowToast.getTextOfLatestToast());
        fill(form, "9876543210", "49200");
        assertEquals("Invalid pin code", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        fill(form, "9876543210", "492001");
        await(() -> "Mobile Number Already Registered".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity.session = new Session(RuntimeEnvironment.getApplication());
        MainActivity.session.setUserId("999");
        RegistrationActivity unknown = form("profile");
        fill(unknown, "9811100000", "492001");
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Error Occured", alertTitle());
    }

    @Test
    public void editedProfileIsSaved() {
        MainActivity main = Backend.home("2");
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        RegistrationActivity form = next(main, RegistrationActivity.class);
        assertEquals("Sita Verma", ((EditText) form.findViewById(R.id.reg_name)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.delete_profile).getVisibility());
        EditText firm = form.findViewById(R.id.tfirmname);
        await(() -> firm.getText().toString().equals("Verma Orchards"));
        assertEquals("Bilaspur", RegistrationActivity.usercity.getText().toString());

        type(form, R.id.reg_address, "9 Ring Road");
        form.findViewById(R.id.reg_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Updated Successfully", alertTitle());
        assertEquals("9 Ring Road", user("user_id", "2").get("col_address"));
        assertEquals("9123456780", user("user_id", "2").get("col_mobile"));
        assertEquals("Verma Orchards", user("user_id", "2").get("col_fid"));
    }

    @Test
    public void deletedProfileSignsOut() {
        MainActivity main = Backend.home("3");
        MainActivity.session.setPreferenceTrueOrFlase("true");
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        RegistrationActivity form = next(main, RegistrationActivity.class);
        form.findViewById(R.id.delete_profile).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertNull(user("user_id", "3"));
        assertEquals("", MainActivity.session.getPreferenceTrueOrFlase());
        LoginActivity login = next(form, LoginActivity.class);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_mobile).isShown());
    }
}

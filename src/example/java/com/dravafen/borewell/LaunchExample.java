/*
 * Runs the app's launcher screen inside Robolectric on the host and records what it shows.
 * playDevice sets up the simulated device first, with granted permissions and a last known network
 * location. launch then resolves the package's launch intent, builds and shows that activity,
 * walks its view tree with print, and renders the decor view into a PNG. The test helpers call
 * playDevice too, so every test that uses them starts from this same device state.
 */
package com.dravafen.borewell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the host's part in running the app under Robolectric: plays a device whose user granted
 * location and phone calls and that knows its last network location, starts the launcher activity
 * that the manifest names, prints what its screen holds and saves it as target/launcher.png.
 * The README gives the command; the system property borewell.domain points the app at a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    /**
     * Grants the three runtime permissions and installs a fixed location in the shadow
     * LocationManager, so app code asking for the last known network location gets a non-null
     * value. A test can overwrite either one afterwards by calling the shadows again.
     */
    static void playDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(21.25);
        location.setLongitude(81.63);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void launch() throws Exception {
        playDevice();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns the intent the manifest marks as launcher, and its component
        // names the class loaded reflectively on the next line. If there is no launcher, this is
        // null and the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, and visible attaches its
        // window so the decor view is measured and laid out with a real size.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("App server: " + RequestUrl.DOMAIN);
        System.out.println("Screen of " + type.getSimpleName() + ", titled " + activity.getTitle() + ":");
        print(screen, "  ");

        // The bitmap takes the decor view's laid-out size, and createBitmap throws for a width or
        // height of zero, so the view must have been made visible and laid out first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist. try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launcher.png");
    }

    /**
     * Prints a depth-first outline of the tree, one line per visible view, adding two spaces of
     * indent at each level. A view that is not VISIBLE is skipped together with all of its
     * children.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id get no label. For example, an EditText with id login_mobile, empty
        // text and a hint prints as: EditText #login_mobile "" hint "…".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hint);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

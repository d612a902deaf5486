/*
 * Prints rather than asserts. For every launcher activity it opens the screen with flash and
 * permission present. It then walks the content view tree depth first, printing one line per view
 * with its class, id name, drawable resource name, size and position.
 */
package com.tortezo.myflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher does: each launcher entry of the
 * manifest is resolved and opened, and what the screen shows is printed. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launcher() throws Exception {
        Telefon telefon = new Telefon(true);
        for (ResolveInfo info : Telefon.baslaticilar()) {
            // The class comes from the manifest name; asSubclass throws if that class is not an
            // Activity.
            Activity activity = telefon.ac(Class.forName(info.activityInfo.name).asSubclass(Activity.class), Telefon.baslatici(info));
            System.out.println("Açılan ekran: " + info.activityInfo.name + " (" + activity.getTitle() + ")");
            goster(activity.findViewById(android.R.id.content), "  ");
        }
        telefon.kapat();
    }

    private static void goster(View view, String girinti) {
        String satir = girinti + view.getClass().getSimpleName();
        // Views without an id skip the name lookup, which would throw for NO_ID.
        if (view.getId() != View.NO_ID) {
            satir += " @" + view.getResources().getResourceEntryName(view.getId());
        }
        // An ImageView reports its image, and any other view its background.
        Drawable resim = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        // A value above 0 means the drawable was loaded from a resource, so its entry name can be
        // looked up.
        if (resim != null && shadowOf(resim).getCreatedFromResId() > 0) {
            satir += " [" + view.getResources().getResourceEntryName(shadowOf(resim).getCreatedFromResId()) + "]";
        }
        System.out.println(satir + " " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                // Each level of depth adds two spaces of indent.
                goster(((ViewGroup) view).getChildAt(k), girinti + "  ");
            }
        }
    }
}

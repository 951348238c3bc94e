/*
 * Checks start-up: the manifest's application class runs and registers its AppOpenManager, the
 * launcher intent opens MainActivity, and that screen lists all 24 suras.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.startup.InitializationProvider;

import com.calviza.peshraw.shaban.kurdi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTest {
    @Test
    public void appStartsFromTheManifestAndListsTheSuras() throws Exception {
        assertTrue(app instanceof MyApplication);
        assertEquals(app, manager().application);

        // Runs the androidx startup provider as a device would at process start, so the
        // initializers declared for it run before the activity.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ListView list = activity.findViewById(R.id.suralist);
        assertEquals(24, list.getAdapter().getCount());
        // The row's text comes from Sura.toString, which returns the name, so this checks the
        // first sura's name.
        assertEquals("\u0627\u0644\u0642\u064a\u0627\u0645\u0629", list.getAdapter().getItem(0).toString());
    }
}

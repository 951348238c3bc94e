package com.calviza.abdumosaed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.calviza.peshraw.shaban.kurdi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, which stands for the device: Android has created MyApplication
 * from the manifest; this does the rest of the host's part (the manifest's start-up provider, then
 * the launcher activity) and prints the rows that the first screen shows.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        ListView list = activity.findViewById(R.id.suralist);
        ListAdapter rows = list.getAdapter();
        System.out.println(activity.getTitle());
        for (int i = 0; i < rows.getCount(); i++) {
            TextView name = rows.getView(i, null, list).findViewById(R.id.suranamerow);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}

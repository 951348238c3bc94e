/*
 * Exercises the sura list screen and the favourites screen: opening a sura, marking favourites,
 * searching, back handling and the menu's outside intents. Started activities are not launched.
 * Each is read back in order from the shadow with getNextStartedActivity, and a started intent is
 * then built into the next activity by hand. Favourite marks made on one screen are expected to
 * show on the other once that screen is built or resumed, so the marks outlive each activity.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calviza.peshraw.shaban.kurdi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SuraListTest extends AppTest {
    private static final String QIYAMAH = "\u0627\u0644\u0642\u064a\u0627\u0645\u0629";

    /**
     * Finds a ListView by id on the given activity.
     */
    private static ListView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Builds the row view at the given position fresh from the adapter and returns its favourite
     * CheckBox, so each call shows the current marks and not a recycled view.
     */
    private static CheckBox mark(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.favbutton);
    }

    @Test
    public void tappingARowOpensThePlayerWithItsNameAndNumber() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = list(activity, R.id.suralist);
        // Position 6 is the seventh row, so the player must be started with suraposid "7": the
        // number passed is the position plus one.
        list.getAdapter().getView(6, null, list).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuraPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("\u0627\u0644\u0634\u0645\u0633", started.getStringExtra("suraname"));
        assertEquals("7", started.getStringExtra("suraposid"));
    }

    @Test
    public void favouritesListsTheMarkedRows() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = list(main.get(), R.id.suralist);
        // Marks rows 0 and 18; the favourites menu item then starts FavoritesList, and its intent
        // is built into an activity by hand.
        mark(list, 0).performClick();
        mark(list, 18).performClick();
        main.get().onOptionsItemSelected(new RoboMenuItem(R.id.favouritelist));
        Intent open = shadowOf(main.get()).getNextStartedActivity();

        FavoritesList favourites = Robolectric.buildActivity(FavoritesList.class, open).setup().get();
        TextView title = (TextView) favourites.getSupportActionBar().getCustomView();
        assertEquals(app.getString(R.string.favouritelisttitle), title.getText().toString());
        ListView favlist = list(favourites, R.id.favlist);
        // Row 19 is listed alone: row 21 has a name, and so a key, of its own.
        assertEquals(2, favlist.getAdapter().getCount());
        assertEquals("k3", favlist.getAdapter().getItem(1).toString());

        // Unmarking the first favourite here must reach the main list too; the keyboard is shown
        // first so that the home button can be seen to hide it before the screen finishes.
        mark(favlist, 0).performClick();
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(favlist, 0);
        assertTrue(favourites.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(favourites.isFinishing());
        // Pausing and resuming the main screen is expected to refresh the marks: row 0 is now
        // clear, row 18 stays marked, and row 20 was never marked.
        main.pause().resume();
        assertFalse(mark(list, 0).isChecked());
        assertTrue(mark(list, 18).isChecked());
        assertFalse(mark(list, 20).isChecked());
        // A fresh favourites screen counts one entry, the mark left on row 18.
        ListView again = list(Robolectric.setupActivity(FavoritesList.class), R.id.favlist);
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void searchNarrowsTheListAndBackClosesItFirst() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the main-looper work that setup left pending before the search view is used.
        idle();
        ListView list = list(activity, R.id.suralist);
        // Expanding the search view and typing a query without submitting it narrows the 24 rows
        // to the 3 that match; clearing the query restores all 24.
        activity.searchView.setIconified(false);
        activity.searchView.setQuery("\u0627\u0644\u0645", false);
        settleFilter();
        assertEquals(3, list.getAdapter().getCount());
        activity.searchView.setQuery("", false);
        settleFilter();
        assertEquals(24, list.getAdapter().getCount());

        // The first back only collapses the search view and keeps the activity open; the second
        // finishes it.
        activity.onBackPressed();
        assertTrue(activity.searchView.isIconified());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The filter works on a thread of its own and hands its result to the main thread. */
    private static void settleFilter() throws InterruptedException {
        // Twenty rounds of 25 ms give the filter thread up to half a second of real time. Idling
        // every looper in each round delivers the result whenever it arrives, because idling the
        // loopers alone does not wait for the filter thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void menuItemsSendTheirIntents() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity screen = shadowOf(activity);
        // The rate link and the share text both use the store path details?id= plus the package
        // name.
        String store = "details?id=" + app.getPackageName();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ratappmenu));
        assertEquals("market://" + store, screen.getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.shareappmenu));
        Intent shared = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        // From here only what an installed app can take opens: a browser, and no store or e-mail app.
        shadowOf(app).checkActivities(true);
        // Only this web search URL, built from the activity's moreAppsQuery, is given an activity
        // that resolves it, a fake browser entry, so the more-apps item must end up starting
        // exactly this URL.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + activity.moreAppsQuery));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreappmenu));
        assertEquals(web.getData(), screen.getNextStartedActivity().getData());
        // Under checkActivities, the contact item's intent finds no activity, so the screen must
        // show the noemailapp toast instead.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.contactus));
        assertEquals(app.getString(R.string.noemailapp), ShadowToast.getTextOfLatestToast());
    }
}

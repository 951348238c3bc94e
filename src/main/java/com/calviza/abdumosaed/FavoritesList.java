/*
 * Lists the entries from the main screen's list that the "fav" preferences mark as favorites.
 * onCreate first builds a custom action bar. It then checks each of the 24 entry keys in a fixed
 * order. A stored int of exactly 1 adds a Sura with the same name and number that MainActivity
 * uses, so favorites keep the main list's order. The resulting list goes to a SuraAdapter on the
 * list view. Back, whether from the key or from the up arrow, runs Utils.handleBack before the
 * default handling.
 */
package com.calviza.abdumosaed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calviza.peshraw.shaban.kurdi.R;

import common.Sura;
import common.SuraAdapter;

import java.util.ArrayList;

import util.Utils;

public class FavoritesList extends AppCompatActivity {

    public ListView listView;
    /**
     * Static and reassigned in each onCreate, so a newer instance replaces what an earlier one
     * stored.
     */
    public static SharedPreferences preferences;
    /**
     * Raw list of Sura objects, rebuilt from the preferences on every onCreate.
     */
    public static ArrayList favorites;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites_list);
        ActionBar ab = getSupportActionBar();
        // Inflated with no parent, so the root's layout parameters from XML are not applied; the
        // explicit MATCH_PARENT params set below stand in for them.
        View v = getLayoutInflater().inflate(R.layout.action_bar_home,null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        ((TextView) v.findViewById(R.id.actionbar_textview)).setText(getResources().getString(R.string.favouritelisttitle));
        v.setLayoutParams(params);
        // The custom view only appears once DISPLAY_SHOW_CUSTOM is switched on by the next call.
        ab.setCustomView(v);
        // show the custom view, hide the title, show home as up
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        // Each call passes a value and a mask. The three flags are separate bits, so the calls do
        // not undo one another.
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        // Shows the up arrow, whose click onOptionsItemSelected turns into onBackPressed.
        ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);

        listView = findViewById(R.id.favlist);
        preferences = getSharedPreferences("fav", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("fav", MODE_PRIVATE).edit();
        // A fresh list on each create, so entries whose key no longer holds 1 drop out.
        favorites = new ArrayList<>();

        // The key is the entry's own name. Only the exact value 1 counts: a missing key reads as
        // 0, and a value such as 2 is skipped as well.
        if (preferences.getInt("\u0627\u0644\u0642\u064a\u0627\u0645\u0629",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0642\u064a\u0627\u0645\u0629",1);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0645\u0632\u0645\u0644",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0645\u0632\u0645\u0644",2);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0645\u0644\u0643",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0645\u0644\u0643",3);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0645\u0631\u0633\u0644\u0627\u062a",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0645\u0631\u0633\u0644\u0627\u062a",4);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0634\u0631\u062d",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0634\u0631\u062d",5);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0642\u0627\u0631\u0639\u0629",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0642\u0627\u0631\u0639\u0629",6);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0634\u0645\u0633",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0634\u0645\u0633",7);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0634\u0639\u0631\u0627\u0621",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0634\u0639\u0631\u0627\u0621",8);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0636\u062d\u0649",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0636\u062d\u0649",9);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0639\u0627\u062f\u064a\u0627\u062a",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0639\u0627\u062f\u064a\u0627\u062a",10);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0639\u0635\u0631",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0639\u0635\u0631",11);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0639\u0644\u0642",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0639\u0644\u0642",12);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u063a\u0627\u0634\u064a\u0629",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u063a\u0627\u0634\u064a\u0629",13);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0641\u0644\u0642",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0641\u0644\u0642",14);
            favorites.add(s1);
        }
        if (preferences.getInt("\u0627\u0644\u0641\u064a\u0644",0) == 1){
            Sura s1 = new Sura("\u0627\u0644\u0641\u064a\u0644",15);
            favorites.add(s1);
        }
        // Entries 16 to 24 follow the same rule, using their k-names as keys.
        if (preferences.getInt("k10",0) == 1){
            Sura s1 = new Sura("k10",16);
            favorites.add(s1);
        }
        if (preferences.getInt("k11",0) == 1){
            Sura s1 = new Sura("k11",17);
            favorites.add(s1);
        }
        if (preferences.getInt("k7",0) == 1){
            Sura s1 = new Sura("k7",18);
            favorites.add(s1);
        }
        if (preferences.getInt("k3",0) == 1){
            Sura s1 = new Sura("k3",19);
            favorites.add(s1);
        }
        if (preferences.getInt("k2",0) == 1){
            Sura s1 = new Sura("k2",20);
            favorites.add(s1);
        }
        if (preferences.getInt("k31",0) == 1){
            Sura s1 = new Sura("k31",21);
            favorites.add(s1);
        }
        if (preferences.getInt("k4",0) == 1){
            Sura s1 = new Sura("k4",22);
            favorites.add(s1);
        }
        if (preferences.getInt("k5",0) == 1){
            Sura s1 = new Sura("k5",23);
            favorites.add(s1);
        }
        if (preferences.getInt("k6",0) == 1){
            Sura s1 = new Sura("k6",24);
            favorites.add(s1);
        }
        // The adapter gets the same list object that the static field holds.
        SuraAdapter adapter = new SuraAdapter(this, favorites);
        listView.setAdapter(adapter);
        // Typed text filters the rows through the adapter's filter.
        listView.setTextFilterEnabled(true);

    }

    @Override
    public final void onBackPressed() {
        // Runs before super, which finishes the activity.
        Utils.handleBack(this);
        super.onBackPressed();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, so handleBack runs for both.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }
}

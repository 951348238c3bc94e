package common;

import android.widget.SearchView;

import com.calviza.abdumosaed.MainActivity;

/**
 * Filters MainActivity's list by name as the user types in the search view.
 */
public class SuraQueryListener implements SearchView.OnQueryTextListener {
    private final MainActivity activity;

    public SuraQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.suraAdapter.getFilter().filter(newText);
        return true;
    }
}

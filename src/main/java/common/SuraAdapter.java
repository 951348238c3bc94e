package common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calviza.abdumosaed.SuraPlayer;
import com.calviza.peshraw.shaban.kurdi.R;

import java.util.ArrayList;

/**
 * The rows of MainActivity and FavoritesList: the name and a favourite mark, kept in the "fav"
 * preferences under the name (1 marked, 0 not). Tapping a row opens SuraPlayer. ArrayAdapter's
 * filter matches names by their start, and an empty query gives every row back.
 */
public class SuraAdapter extends ArrayAdapter<Sura> {
    private final SharedPreferences favourites;

    @SuppressWarnings("unchecked")
    public SuraAdapter(Context context, ArrayList suras) {
        super(context, R.layout.sura_row, suras);
        favourites = context.getSharedPreferences("fav", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.sura_row, parent, false);
        Sura sura = getItem(position);
        ((TextView) row.findViewById(R.id.suranamerow)).setText(sura.name);

        CheckBox favourite = row.findViewById(R.id.favbutton);
        favourite.setChecked(favourites.getInt(sura.name, 0) == 1);
        favourite.setOnClickListener(v -> favourites.edit().putInt(sura.name, favourite.isChecked() ? 1 : 0).apply());

        row.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SuraPlayer.class);
            intent.putExtra("suraname", sura.name);
            intent.putExtra("suraposid", String.valueOf(sura.number));
            getContext().startActivity(intent);
        });
        return row;
    }
}

// Stand-in for the Caldroid fork's WeekdayArrayAdapter (roomorama.caldroid): weekday names, one TextView layout each.
package roomorama.caldroid;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class WeekdayArrayAdapter extends ArrayAdapter<String> {

    public WeekdayArrayAdapter(Context context, int textViewResourceId, List<String> weekdays) {
        super(context, textViewResourceId, weekdays);
    }
}

/*
 * Supplies the court picker with a fixed list of eleven rows. Position 0 is a text row for the
 * gallery, and positions 1 to 10 show the drawables of COURTS in order. A row's position is
 * therefore also its index into that array and the value getItem returns.
 */
package air.com.basketballeditor.SoccerTactics.dialog;

import air.com.basketballeditor.SoccerTactics.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the court picker, in the order of BoardFragment.changeCourtFromDialog: row 0 picks an
 * image from the gallery, the others show a court.
 */
public class CourtDialogAdapter extends BaseAdapter {

    /**
     * Slot 0 holds 0 only to keep indexes aligned with rows; getView shows text there and never
     * loads it as an image.
     */
    private static final int[] COURTS = {0, R.drawable.fullcourt, R.drawable.halfcourt,
            R.drawable.court_01, R.drawable.court_01b, R.drawable.court_02, R.drawable.court_02b,
            R.drawable.court_03, R.drawable.court_03b, R.drawable.court_04, R.drawable.court_04b};

    private final Activity activity;

    public CourtDialogAdapter(Activity activity, boolean unused) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return COURTS.length;
    }

    @Override
    public Object getItem(int position) {
        return COURTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored, so a recycled image row
        // can never appear in place of the text row.
        if (position == 0) {
            TextView tv = new TextView(activity);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv.setPadding(5, 5, 5, 5);
            tv.setTextSize(25);
            tv.setText(R.string.court_gallery);
            return tv;
        }
        ImageView court = new ImageView(activity);
        court.setPadding(5, 5, 5, 5);
        court.setImageResource(COURTS[position]);
        return court;
    }
}

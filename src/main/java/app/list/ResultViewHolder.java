/*
 * Caches one leaderboard row's name, rank, points and avatar image views.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public class ResultViewHolder {

    public TextView name;
    public TextView rank;
    public TextView points;
    public ImageView image;

}

/*
 * Caches one Tetris market row's name, image and selected-marker views.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public class TetrisViewHolder {

    public TextView name;
    public ImageView image;
    public TextView selected;

}

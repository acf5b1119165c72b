/*
 * Caches one market row's name, selected-marker and image views for reuse.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public class AvatarViewHolder {

    public TextView name;
    public TextView selected;
    public ImageView image;

}

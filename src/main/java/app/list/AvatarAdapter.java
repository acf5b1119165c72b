/*
 * Builds the rows of the avatar market list from ItemRecord values. getView inflates a row only
 * when the list offers no view to recycle, keeps its child views in an AvatarViewHolder stored as
 * the view's tag, then binds the name, image and selected marker for the given position. The
 * marker shows for the item whose id equals SplashScreen.userAvatar, and tapping a row opens
 * ItemDetailDialog for that position.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.ItemDetailDialog;
import app.model.ItemRecord;

import com.bumptech.glide.Glide;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

import java.util.ArrayList;

public class AvatarAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ItemRecord> items;
    /**
     * Holds the holder of the row bound most recently; getView overwrites it on every call, so it
     * is only meaningful inside that call.
     */
    public AvatarViewHolder holder;

    public AvatarAdapter(Context context, ArrayList<ItemRecord> items, ListView listView) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_market, null);

            holder = new AvatarViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txtUrunAdi);
            holder.selected = (TextView) convertView.findViewById(R.id.txtSecili);
            holder.image = (ImageView) convertView.findViewById(R.id.imgGorsel);
            holder.name.setTypeface(SplashScreen.typefaceForced);
            holder.selected.setTypeface(SplashScreen.typefaceSolid);

            // Storing the holder as the tag lets later calls for a recycled row skip the
            // findViewById lookups and typeface setup.
            convertView.setTag(holder);
        } else {
            holder = (AvatarViewHolder) convertView.getTag();
        }

        holder.name.setText(items.get(position).name);
        Glide.with(context).load(items.get(position).imageId).into(holder.image);

        // Both branches set the visibility because a recycled row keeps the marker state of the
        // item it showed before; INVISIBLE still reserves the marker's space in the layout.
        if (items.get(position).id == SplashScreen.userAvatar) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on each bind so a recycled row opens the dialog for its current
        // position; this adapter passes 0 as the third argument, while TetrisAdapter passes 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemDetailDialog dialog = new ItemDetailDialog(context, position, 0);
                dialog.show();
            }
        });

        return convertView;
    }

}

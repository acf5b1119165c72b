/*
 * Fills leaderboard rows from LeaderboardEntry values, reusing recycled row views through a
 * ResultViewHolder kept in each view's tag. Each bind writes the member name, the points and the
 * entry's own position field as the rank, and loads the avatar image picked from
 * SplashScreen.avatarIds. Rows have no click handling.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.LeaderboardEntry;

import com.bumptech.glide.Glide;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

import java.util.ArrayList;

public class ResultAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<LeaderboardEntry> items;
    public ResultViewHolder holder;

    public ResultAdapter(Context context, ArrayList<LeaderboardEntry> items) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.satir_layout_sonuclar, null);

            holder = new ResultViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txtUyeAdi);
            holder.rank = (TextView) convertView.findViewById(R.id.txtSira);
            holder.points = (TextView) convertView.findViewById(R.id.txtPuan);
            holder.image = (ImageView) convertView.findViewById(R.id.imgGorsel);
            holder.name.setTypeface(SplashScreen.typefaceForced);
            holder.rank.setTypeface(SplashScreen.typefaceForced);
            holder.points.setTypeface(SplashScreen.typefaceForced);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        holder.name.setText(items.get(position).memberName);
        // Numbers go through String.valueOf because TextView.setText(int) would treat the value as
        // a string resource id.
        holder.points.setText(String.valueOf(items.get(position).points));
        // The rank comes from the entry's position field rather than the row index, so the shown
        // rank does not depend on where the row sits in the list.
        holder.rank.setText(String.valueOf(items.get(position).position));
        // avatarId is used as an index into SplashScreen.avatarIds and must lie within its bounds;
        // for example avatarId 2 loads avatarIds[2].
        Glide.with(context).load(SplashScreen.avatarIds[items.get(position).avatarId]).into(holder.image);

        return convertView;
    }

}

/*
 * Shows a list of AppInfo entries, each as an icon and a name. getView reuses the recycled row
 * view when one is given and inflates invite_list_item only otherwise. It then finds the icon and
 * title and fills them from the item at that position. The adapter keeps the caller's list by
 * reference.
 */
package com.lanroren.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroren.app.R;
import com.lanroren.app.model.AppInfo;

import java.util.ArrayList;

public class InviteListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppInfo> items;

    public InviteListAdapter(Context context, ArrayList<AppInfo> items) {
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
        // The row's position doubles as its id, so ids change when entries are inserted or
        // removed.
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.invite_list_item,
                    null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        // setBackground exists from JELLY_BEAN (API 16) on, and older devices use
        // setBackgroundDrawable. @SuppressLint("NewApi") silences the lint warning that this
        // version test already covers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            icon.setBackground(items.get(position).getIcon());
        else
            icon.setBackgroundDrawable(items.get(position).getIcon());
        title.setText(items.get(position).getName());
        return view;
    }
}

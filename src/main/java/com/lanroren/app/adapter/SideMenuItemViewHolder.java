/*
 * Keeps the icon, title and tappable layout of one drawer menu row, found once at creation.
 * SideMenuAdapter.bindMenuItem sets the icon resource and title and attaches a
 * SideMenuItemClickListener to menuLayout.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class SideMenuItemViewHolder extends RecyclerView.ViewHolder{
    ImageView iconImage;
    TextView titleText;
    LinearLayout menuLayout;
    final SideMenuAdapter adapter;
    public SideMenuItemViewHolder(SideMenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconImage = (ImageView) itemView.findViewById(R.id.icon);
        titleText = (TextView) itemView.findViewById(R.id.title);
        menuLayout = (LinearLayout) itemView.findViewById(R.id.menuLayout);
    }
}

/*
 * Keeps the title, time and tappable layout of one notification row, found once when the row is
 * created. NotificationAdapter's bindNotificationItem fills these views and attaches a
 * NotificationClickListener to notificationLayout.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder{
    TextView titleText;
    TextView timeText;
    LinearLayout notificationLayout;
    final NotificationAdapter adapter;
    public NotificationViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleText = (TextView) itemView.findViewById(R.id.title);
        timeText = (TextView) itemView.findViewById(R.id.time);
        notificationLayout = (LinearLayout) itemView.findViewById(R.id.notificationLayout);
    }
}

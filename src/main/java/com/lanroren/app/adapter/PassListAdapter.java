/*
 * Shows a list of pass and product rows, each a map of string fields, through a BaseAdapter.
 * getView reuses a row's holder through the view tag, then picks one of three styles from the
 * trimmed category field: "CurrentPass", "INVITE" or anything else. Each style sets every color,
 * background, icon and divider, so a recycled row never keeps the look of its last use. formatDate
 * turns the current pass's end time into the expiry text.
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class PassListAdapter extends BaseAdapter {
	/**
	 * Each map must hold the category, price and name keys, and the current pass also the end date
	 * key, all read with trim().
	 */
	ArrayList<HashMap<String, String>> items;
	LayoutInflater inflater;
	Context context;

	public PassListAdapter(Context c, ArrayList<HashMap<String, String>> items) {
		this.context = c;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PassViewHolder holder;

		// A new row inflates the layout without a parent and stores its looked-up views in a
		// PassViewHolder tag; a recycled row reads that holder back.
		if (convertView == null) {
			holder = new PassViewHolder(this);
			convertView = inflater.inflate(R.layout.remove_ads_adapter, null);

			holder.title = (TextView) convertView.findViewById(R.id.title_text);
			holder.description = (TextView) convertView
					.findViewById(R.id.desc_text);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.main_layout);
			holder.line1 = convertView.findViewById(R.id.line1);
			holder.line2 = convertView.findViewById(R.id.line2);
			holder.starIcon = (ImageView) convertView
					.findViewById(R.id.star_image);
			holder.divider = convertView.findViewById(R.id.main_divider);
			convertView.setTag(holder);
		} else {
			holder = (PassViewHolder) convertView.getTag();
		}

		// Categories compare case-insensitively after trimming, so " currentpass " also takes this
		// branch.
		if (this.items
				.get(position)
				.get(CommonUtils.productCategoryKey)
				.trim()
				.equalsIgnoreCase(
						"CurrentPass")) {
			// Show the current pass strip
			holder.title.setTextColor(Color.parseColor("#005359"));

			holder.description.setTextColor(Color.parseColor("#005359"));
			holder.mainLayout.setBackgroundResource(R.drawable.strip_1);

			// Setting colors of both lines
			holder.line1.setBackgroundColor(Color.parseColor("#45aea2"));
			holder.line2.setBackgroundColor(Color.parseColor("#45aea2"));

			// Set the star icon
			holder.starIcon.setBackgroundResource(R.drawable.star_1);
			holder.divider.setVisibility(View.VISIBLE);

			// Calculate the end date
			Long endDate = Long.parseLong(this.items
					.get(position)
					.get(CommonUtils.endDateKey)
					.trim());
			 // Title reads price then name joined by one space, e.g. price "99" and name "Gold"
			 // give "99 Gold".
			 holder.title.setText((CharSequence) ((String)this.items.get(position).get(CommonUtils.productPriceKey)).trim() + " " + ((String)this.items.get(position).get(CommonUtils.productNameKey)).trim());
			 // The end date must be epoch milliseconds as digits; the expiry text follows "d MMM
			 // yyyy": a day without leading zero, a short month name and a four-digit year.
			 holder.description.setText((CharSequence) ("Expires On : " +formatDate(endDate.longValue())));
		} else {
			// INVITE and the fallback rows hide the divider and put price into the title and name
			// into the description.
			if (this.items
					.get(position)
					.get(CommonUtils.productCategoryKey)
					.trim()
					.equalsIgnoreCase(
							"INVITE")) {
				holder.title.setTextColor(Color.parseColor("#b36000"));
				holder.description.setTextColor(Color.parseColor("#b36000"));
				holder.mainLayout.setBackgroundResource(R.drawable.strip_2);
				holder.line1.setBackgroundColor(Color.parseColor("#dfad2c"));
				holder.line2.setBackgroundColor(Color.parseColor("#dfad2c"));
				holder.starIcon.setBackgroundResource(R.drawable.star_2);
				holder.divider.setVisibility(View.GONE);
				holder.title.setText(this.items.get(position)
						.get(CommonUtils.productPriceKey).trim());
				holder.description.setText(this.items.get(position)
						.get(CommonUtils.productNameKey).trim());
			} else {
				holder.title.setTextColor(Color.parseColor("#21666f"));
				holder.description.setTextColor(Color.parseColor("#21666f"));
				holder.mainLayout.setBackgroundResource(R.drawable.strip_3);
				holder.line1.setBackgroundColor(Color.parseColor("#52a9b4"));
				holder.line2.setBackgroundColor(Color.parseColor("#52a9b4"));
				holder.starIcon.setBackgroundResource(R.drawable.star_3);
				holder.divider.setVisibility(View.GONE);
				holder.title.setText(this.items.get(position)
						.get(CommonUtils.productPriceKey).trim());
				holder.description.setText(this.items.get(position)
						.get(CommonUtils.productNameKey).trim());
			}
		}

		return convertView;
	}

	/**
	 * The instant is moved forward by the default zone's offset at that moment before formatting;
	 * any exception leaves the result empty.
	 */
	public String formatDate(long dateInMillis) {
		String formattedDate = "";

		try {

			Calendar mydate = Calendar.getInstance();
			TimeZone timeZone = TimeZone.getDefault();
			mydate.setTimeInMillis(dateInMillis);
			// For an offset of +3,600,000 ms the shown time is one hour later than the raw instant
			// formatted directly.
			mydate.add(Calendar.MILLISECOND,
					timeZone.getOffset(mydate.getTimeInMillis()));

			SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
			formattedDate = sdf.format(mydate.getTime());

		} catch (Exception e) {
			
		}
		return formattedDate;
	}
}

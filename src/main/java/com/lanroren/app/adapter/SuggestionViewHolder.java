/*
 * Plain holder for a suggestion row's title and icon. The view fields are not set here and stay
 * null until assigned.
 */
package com.lanroren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SuggestionViewHolder {
	TextView titleText;
	ImageView iconImage;
	final SearchSuggestionAdapter adapter;
	SuggestionViewHolder(SearchSuggestionAdapter adapter){
		this.adapter = adapter;
	}
}

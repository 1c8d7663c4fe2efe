/*
 * Builds a feedback screen. onCreateView asks for the soft keyboard to show, with the window
 * resizing around it, then inflates the layout and passes it to bindViews. bindViews sets the
 * header from a title stored in preferences and gives the submit button a SubmitClickListener that
 * holds this fragment and the text box. A KeyboardScrollListener on the root view's layout tree
 * also holds the fragment, and hideKeyboard is public and accepts any view in the window.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanroren.Util.PrefsUtil;

public class FeedbackFragment  extends Fragment {
	
   ScrollView scrollView;
	    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
    	// ADJUST_RESIZE shrinks the window instead of panning it when the keyboard opens, so the
    	// scroll view is laid out again at a smaller height.
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE| 
    			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
        View rootView = inflater.inflate(R.layout.feedback_screen_dialog, container, false);
        bindViews(rootView);
      
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this,rootView));
        
		return rootView;
	}
	private void bindViews(View v)
	{
		
		
		scrollView = (ScrollView)v.findViewById(R.id.scrollView);
		
		// Uses CommonUtils.appName when the "fbShareTitle" preference is not set.
		String feedbackTitle = PrefsUtil.getStringOrDefault(getActivity(), "fbShareTitle", CommonUtils.appName);
		
		String descriptionText = "We want to know that What you thought of your Experience at "+feedbackTitle+" so we we'd love to hear your feedback.";
		TextView description = (TextView)v.findViewById(R.id.header_text_des);
		// Html.fromHtml means any markup inside the stored title is rendered rather than shown as
		// literal text.
		description.setText(Html.fromHtml(descriptionText), TextView.BufferType.SPANNABLE);
		
		final EditText editText = (EditText)v.findViewById(R.id.feedback_text);
		
		
		Button submit = (Button)v.findViewById(R.id.submit);
		submit.setOnClickListener(new SubmitClickListener(this,editText));
		
	}
	public void hideKeyboard(View v) 
    {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
    }
}

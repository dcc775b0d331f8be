/*
 * An AutoCompleteTextView whose built-in filtering is bypassed. performFiltering always passes an
 * empty string instead of the typed text, so the dropdown shows the adapter's list as it is
 * supplied.
 */
package com.vd.autocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {

	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// this is how to disable AutoCompleteTextView filter

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering("", keyCode);
	}

	@Override
	protected void replaceText(CharSequence text) {
		super.replaceText(text);
	}


}

/*
 * An ImageButton that turns half transparent while a finger is down or moving on it, and opaque
 * again on any other action such as lift or cancel. The event still goes to ImageButton, so clicks
 * behave normally.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton {
	public MyImageButton(Context context) {
		super(context);
	}

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
			setAlpha(0.5f);
		else
			setAlpha(1f);
		return super.onTouchEvent(event);
	}
}

/*
 * Compares the raw action value, so only down and move dim the view. Every other value, including
 * up, cancel and secondary-pointer events, restores full opacity. The event is then handed to
 * TextView unchanged, so its return value decides consumption.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时变为半透明
 */
public class MyTextView extends TextView {
	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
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

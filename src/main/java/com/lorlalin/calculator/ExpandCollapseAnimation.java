package com.lorlalin.calculator;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens (type 0) or closes (type 1) a view by animating its height between 0 and the height its
 * layout params hold when the animation is made. A closed view ends up gone.
 */
public class ExpandCollapseAnimation extends Animation {

	private final View view;
	private final ViewGroup.LayoutParams layoutParams;
	private final int height;
	private final int type;

	public ExpandCollapseAnimation(View view, int duration, int type) {
		this.view = view;
		this.type = type;
		layoutParams = view.getLayoutParams();
		height = layoutParams.height;
		setDuration(duration);
		if (type == 0) {
			layoutParams.height = 0;
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		layoutParams.height = (int) (height * (type == 0 ? interpolatedTime : 1 - interpolatedTime));
		if (type == 1 && interpolatedTime >= 1) {
			view.setVisibility(View.GONE);
		}
		view.requestLayout();
	}
}

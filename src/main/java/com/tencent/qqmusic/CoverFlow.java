package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery of the featured covers on the online home page (layout online_music). Covers beside the
 * centre are turned away around their vertical axis, further with their distance from the centre,
 * up to 60 degrees one cover width away.
 */
public class CoverFlow extends Gallery {
	private static final int MAX_ROTATION = 60;
	private final Camera camera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		if (width == 0) {
			return false;
		}
		int centre = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int offset = child.getLeft() + width / 2 - centre;
		int angle = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, -offset * MAX_ROTATION / width));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();
		// rotate around the cover's own centre
		matrix.preTranslate(-width / 2, -child.getHeight() / 2);
		matrix.postTranslate(width / 2, child.getHeight() / 2);
		return true;
	}
}

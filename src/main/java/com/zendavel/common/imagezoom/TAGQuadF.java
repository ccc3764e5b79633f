package com.zendavel.common.imagezoom;

import android.graphics.PointF;

/**
 * A recognised text area, which may be turned: its four corners in image pixels (left-top,
 * right-top, right-bottom, left-bottom). As a rectangle it is their bounding box.
 */
public class TAGQuadF extends TAGRectF {
	private final PointF[] mVertices;

	public TAGQuadF(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom) {
		super(Math.min(Math.min(leftTop.x, rightTop.x), Math.min(rightBottom.x, leftBottom.x)),
				Math.min(Math.min(leftTop.y, rightTop.y), Math.min(rightBottom.y, leftBottom.y)),
				Math.max(Math.max(leftTop.x, rightTop.x), Math.max(rightBottom.x, leftBottom.x)),
				Math.max(Math.max(leftTop.y, rightTop.y), Math.max(rightBottom.y, leftBottom.y)));
		mVertices = new PointF[]{leftTop, rightTop, rightBottom, leftBottom};
	}

	public PointF[] getVertices() {
		return mVertices;
	}
}

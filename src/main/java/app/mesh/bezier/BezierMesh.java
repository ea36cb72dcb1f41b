/*
 * Builds a grid whose left and right sides are cubic Bezier curves through the inherited corners
 * and side control points, and whose rows are cubic curves bent by points interpolated between the
 * top and bottom control pairs. Corners and control points are set in place, then updateVertices
 * fills the inherited vertex array.
 */
package app.mesh.bezier;

import android.graphics.PointF;

public class BezierMesh extends Mesh {	
	/**
	 * These hold the corner objects themselves, so updates must mutate those objects, not replace
	 * them.
	 */
	private PointF[] leftEdge;
	private PointF[] rightEdge;
	
	private PointF topLeftCtrl;
	private PointF topRightCtrl;
	private PointF bottomLeftCtrl;
	private PointF bottomRightCtrl;
	
	private PointF leftTopCtrl;
	private PointF leftBottomCtrl;
	private PointF rightTopCtrl;
	private PointF rightBottomCtrl;
	
	public BezierMesh() {
		this(15, 15);
	}
	
	/**
	 * De Casteljau evaluation; lerp returns new points, so the in-place steps never alter pp. x0
	 * must be built before x1, because x1 overwrites c1. Example: (0,0),(0,0),(10,0),(10,0) at 0.5
	 * gives x0 (2.5,0), x1 (7.5,0), result (5,0).
	 */
	private PointF evaluateBezier(PointF [] pp, float fraction) {
		final PointF p0 = pp[0], p1 = pp[1], p2 = pp[2], p3 = pp[3];
		final PointF c0 = lerp(p0, p1, fraction);
		final PointF c1 = lerp(p1, p2, fraction);
		final PointF c2 = lerp(p2, p3, fraction);
		final PointF x0 = lerpInPlace(c0, c1, fraction);
		final PointF x1 = lerpInPlace(c1, c2, fraction);
		return lerpInPlace(x0, x1, fraction);
	}
	
	public BezierMesh(int rows, int columns) {
		super(rows, columns);
		name = "BezierMesh";
		topLeftCtrl = new PointF();
		bottomLeftCtrl = new PointF();
		topRightCtrl = new PointF();
		bottomRightCtrl = new PointF();
		leftTopCtrl = new PointF();
		leftBottomCtrl = new PointF();
		rightTopCtrl = new PointF();
		rightBottomCtrl = new PointF();
		leftEdge = new PointF[] { topLeft, leftTopCtrl, leftBottomCtrl, bottomLeft };
		rightEdge = new PointF[] { topRight, rightTopCtrl, rightBottomCtrl, bottomRight };
	}
	
	@Override
	public synchronized void updateVertices() {
		final int columns = getColumns() + 1;
		final int rows = getRows() + 1;
		final PointF [] ppTemp = new PointF[4];
		for (int column = 0; column < columns; column++) {
			final float columnFraction = (float) column / (columns - 1);
			// The outer loop walks down the two side curves, and the inner loop runs across from
			// left to right.
			final PointF left = evaluateBezier(leftEdge, columnFraction);
			final PointF right = evaluateBezier(rightEdge, columnFraction);
			final PointF top = lerp(topLeftCtrl, topRightCtrl, columnFraction);
			final PointF bottom = lerp(bottomLeftCtrl, bottomRightCtrl, columnFraction);			
			for (int row = 0; row < rows; row++) {
				final float rowFraction = (float) row / (rows - 1);
				ppTemp[0] = left;
				ppTemp[1] = top;
				ppTemp[2] = bottom;
				ppTemp[3] = right;
				final PointF tempPoint = evaluateBezier(ppTemp, rowFraction);
				// Each column's points are consecutive x,y pairs; with 16 rows, column 1, row 0
				// starts at index 32.
				vertices[2 * (row + column * rows)] = tempPoint.x;
				vertices[2 * (row + column * rows) + 1] = tempPoint.y;				
			}
		}
		
	}
	
	public synchronized void setControlPoints(PointF topLeftCtrl, PointF leftTopCtrl, PointF bottomLeftCtrl,
			PointF rightTopCtrl, PointF topRightCtrl, PointF leftBottomCtrl, PointF bottomRightCtrl,
			PointF rightBottomCtrl) {
		this.topLeftCtrl.set(topLeftCtrl);
		this.leftTopCtrl.set(leftTopCtrl);
		this.bottomLeftCtrl.set(bottomLeftCtrl);
		this.rightTopCtrl.set(rightTopCtrl);
		this.topRightCtrl.set(topRightCtrl);
		this.leftBottomCtrl.set(leftBottomCtrl);
		this.bottomRightCtrl.set(bottomRightCtrl);
		this.rightBottomCtrl.set(rightBottomCtrl);
	}
	
}

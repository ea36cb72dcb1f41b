/*
 * Holds a rows-by-columns quad grid as a flat x,y float array and fills it by bilinear
 * interpolation of four corners. Callers set corners, call updateVertices, then read getVertices,
 * which hands out the same array being written; both writers lock the instance.
 */
package app.mesh.bezier;

import android.graphics.PointF;

public class Mesh {
	protected String name = "Mesh"; 
	protected final float [] vertices;
	
	protected PointF topLeft = new PointF();
	protected PointF topRight = new PointF();
	protected PointF bottomLeft = new PointF();
	protected PointF bottomRight = new PointF();
	
	protected final int rows;
	protected final int columns;
	
	public Mesh() {
		this(15, 15);
	}
	
	/**
	 * lerp allocates a new point, while lerpInPlace overwrites and returns a, so it suits only
	 * temporaries.
	 */
	PointF lerp(PointF a, PointF b, float fraction) {
		return new PointF(
				a.x + (b.x - a.x) * fraction,
				a.y + (b.y - a.y) * fraction
				);
	}
	
	PointF lerpInPlace(PointF a, PointF b, float fraction) {
		a.x = a.x + (b.x - a.x) * fraction;
		a.y = a.y + (b.y - a.y) * fraction;
		return a;
	}
	
	public Mesh(int rows, int columns) {
		super();
		
		this.rows = rows;
		this.columns = columns;
		
		// Each side has one more point than cells, so 15 by 15 cells gives 16 times 16 points,
		// which is 512 floats.
		vertices = new float[2 * (rows + 1) * (columns + 1)];
	}
	
	public synchronized void updateVertices() {
		final int columns = getColumns() + 1;
		final int rows = getRows() + 1;
		
		for (int column = 0; column < columns; column++) {
			final float columnFraction = (float) column / (columns - 1);
			// The left and right ends of this line are interpolated down the two sides, then
			// points are spread evenly between them.
			final PointF left = lerp(topLeft, bottomLeft, columnFraction);
			final PointF right = lerp(topRight, bottomRight, columnFraction);			
			for (int row = 0; row < rows; row++) {
				final float rowFraction = (float) row / (rows - 1);
				final PointF tempPoint = lerp(left, right, rowFraction);
				
				vertices[2 * (row + column * rows)] = tempPoint.x;
				vertices[2 * (row + column * rows) + 1] = tempPoint.y;				
			}
		}
		
	}
	
	public synchronized void setCorners(PointF tl, PointF tr, PointF bl, PointF br) {
		// Coordinates are copied into the existing objects, so subclasses holding these references
		// see the change.
		topLeft.set(tl.x, tl.y);
		topRight.set(tr.x, tr.y);
		bottomLeft.set(bl.x, bl.y);
		bottomRight.set(br.x, br.y);
	}
	
	public int getColumns() {
		return columns;
	}
	
	public int getRows() {
		return rows;
	}
	
	public float[] getVertices() {
		return vertices;
	}

	@Override
	public String toString() {
		return "Mesh@" + Integer.toHexString(hashCode()) + ","
				+ "{ tl:("
				+ topLeft.x
				+ ", "
				+ topLeft.y
				+ "), tr:("
				+ topRight.x
				+ ", "
				+ topRight.y
				+ "), bl:("
				+ bottomLeft.x
				+ ", "
				+ bottomLeft.y
				+ "), br:(" + bottomRight.x + ", " + bottomRight.y + ")}";
	}
	
}

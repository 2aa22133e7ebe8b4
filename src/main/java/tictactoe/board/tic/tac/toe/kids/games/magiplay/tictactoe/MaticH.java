/*
 * Static 2D geometry helpers on float points: distance, foot of a perpendicular, segment
 * intersection, box containment, the angle from the +x axis, rounding up to a power of two, and
 * rotation. MPoint and MVector are small mutable holders. The helpers allocate new points for
 * their results, except perpendicular, which also moves its C argument.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public class MaticH {
	
	public static class MPoint{
		public float x;
		public float y;
		
		public MPoint(float pX, float pY){
			x = pX;
			y = pY;
		}
	}
	
	public static float dlina( float x0, float y0, float xE, float yE ){
		return dlina(new MPoint(x0,y0), new MPoint(xE,yE));
	}
	
	public static float dlina(MPoint A, MPoint B){
		// Euclidean distance; for example, (0,0) to (3,4) gives 5.
		return (float) Math.sqrt( (A.x-B.x)*(A.x-B.x) + (A.y-B.y)*(A.y-B.y) );
	}

	/**
	 * Returns where the line through C, perpendicular to AB, meets line AB. A and B must differ,
	 * or the denominator below is zero.
	 */
	public static MPoint perpendicular(MPoint A, MPoint B, MPoint C){
		MPoint S = new MPoint(0.0f,0.0f);
		MPoint D = new MPoint(C.x,C.y);

		// Shifts C along AB's normal, so the line from the shifted C to D (the old C) is
		// perpendicular to AB. The caller's C object is overwritten.
		C.x = C.x - (B.y - A.y);
		C.y = C.y + (B.x - A.x);

		// d is the parameter along C→D at which that line meets line AB, so S = C + (D−C)·d.
		double d = ((C.x - A.x)*(B.y - A.y) - (B.x - A.x)*(C.y - A.y))/((B.x - A.x)*(D.y - C.y) - (D.x - C.x)*(B.y - A.y));

		S.x = (float)(C.x + (D.x - C.x)*d);
		S.y = (float)(C.y + (D.y - C.y)*d);

		return S;
	}

	public static boolean linesCross(MPoint A1, MPoint B1, MPoint A2, MPoint B2){
		// Zn is the cross product of the two directions; zero means parallel or degenerate
		// segments, which count as not crossing. Ua/Zn and Ub/Zn are positions along the first and
		// second segment, and both must lie in [0,1]. Touching endpoints therefore count as a
		// crossing.
		float Zn = (B2.y - A2.y)*(B1.x - A1.x) - (B2.x - A2.x)*(B1.y - A1.y);
		float Ua = (B2.x - A2.x)*(A1.y - A2.y) - (B2.y - A2.y)*(A1.x - A2.x);
		float Ub = (B1.x - A1.x)*(A1.y - A2.y) - (B1.y - A1.y)*(A1.x - A2.x);
		
		return ( (Zn!=0) && !(Ua/Zn>1) && !(Ua/Zn<0) && !(Ub/Zn>1) && !(Ub/Zn<0) );

	}

	/**
	 * True when C lies inside the box spanned by corners A and B, borders included, for either
	 * ordering of the corners on each axis.
	 */
	public static boolean pointZone(MPoint C, MPoint A, MPoint B){
		if ((C.x >= A.x && C.x <= B.x) &&
				((C.y >= A.y && C.y <= B.y) ||
				(C.y <= A.y && C.y >= B.y))){
			return true;
		}
		if ((C.x <= A.x && C.x >= B.x) &&
				((C.y >= A.y && C.y <= B.y) ||
				(C.y <= A.y && C.y >= B.y))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Angle in radians from the +x axis to the vector. acos gives 0..π, and the cross-product sign
	 * mirrors vectors with dy ≤ 0 to 2π minus that angle. So (0,1) gives π/2, (0,−1) gives 3π/2,
	 * and (1,0) gives 2π rather than 0. A zero vector returns 0.
	 */
	public static float angleVector( float x0, float y0, float xE, float yE ){
		MVector vectorA = new MVector(x0, y0, xE, yE);
		MVector vectorB = new MVector(x0, y0, x0+100, y0);
		float angle = 0;
		if(vectorA.dx == 0 && vectorA.dy == 0 ){ 
			angle = 0;
		}else{
			angle = (float) Math.acos( ( vectorA.dx*vectorB.dx + vectorA.dy*vectorB.dy )	/ ( Math.sqrt( vectorA.dx*vectorA.dx + vectorA.dy*vectorA.dy )*Math.sqrt( vectorB.dx*vectorB.dx + vectorB.dy*vectorB.dy ) ));
			if(vectorA.dx*vectorB.dy - vectorB.dx*vectorA.dy >= 0){
				angle = (float) (2*Math.PI-angle);
			}
		}
		return angle;
	}

	/**
	 * Smallest power of two that is at least the argument, never below 2; for example, 5 gives 8,
	 * 8 gives 8, and 1 gives 2.
	 */
	public static int pow2(int last_AR){
		int start_AR=2;
		while(start_AR<last_AR){
			start_AR=start_AR*2;
		}
		return start_AR;
	}

	public static MPoint rotate( float x, float y, float angle ){
		return rotate(new MPoint(x, y), angle);
	}

	/**
	 * Rotates clockwise (with y up) about the origin; for example, (1,0) rotated by π/2 becomes
	 * (0,−1).
	 */
	public static MPoint rotate(MPoint A, float angle){
		MPoint B = new MPoint(0, 0);
		float cosA = (float) Math.cos(angle);
		float sinA = (float) Math.sin(angle);
		B.x =  A.x*cosA + A.y*sinA;
		B.y = -A.x*sinA + A.y*cosA;
		return B;
	}

	public static class MVector {
		public float dx;
		public float dy;

		public MVector(float xM1, float yM1, float xM2, float yM2){
			dx = xM2 - xM1;
			dy = yM2 - yM1;
		}
	}

}

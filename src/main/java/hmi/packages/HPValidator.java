package hmi.packages;

public class HPValidator {
	// Checks that the point lies inside the supported world coordinate range
	public static boolean validateWorldPoint(HPDefine.HPWPoint p)
	{
		// All four bounds are exclusive. A null point throws NullPointerException.
		return p.x > 216000000L && p.x < 561600000L && p.y < 235200000L &&  p.y > 4800000L;
	}
}

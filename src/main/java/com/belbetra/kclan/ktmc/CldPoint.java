package com.belbetra.kclan.ktmc;

/**
 * World point of a TMC event, filled by native code. Reset zeroes it so it can be reused.
 */
public class CldPoint
{
	/**
	 * Public fields. getX and getY return them unchanged.
	 */
	public long	X;
	public long	Y;

	public CldPoint()
	{
		X = 0;
		Y = 0;
	}

	public long getX()
	{
		return X;
	}

	public long getY()
	{
		return Y;
	}

	public void Reset()
	{
		X = 0;
		Y = 0;
	}
}

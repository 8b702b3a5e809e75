/*
 * Mutable 2D float vector. set and add change this instance and return it for chaining, while the
 * static helpers build new vectors and leave their inputs unchanged.
 */
package hmi.packages;

public class HPVector2D
{
	public float x;
	public float y;

	public HPVector2D()
	{
	}

	public HPVector2D(HPVector2D v)
	{
		x = v.x;
		y = v.y;
	}

	public HPVector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * For (3, 4), this gives sqrt(9 + 16) = 5.
	 */
	public float getLength()
	{
		return (float)Math.sqrt(x * x + y * y);
	}

	public HPVector2D set(HPVector2D other)
	{
		x = other.x;
		y = other.y;
		return this;
	}

	public HPVector2D set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}

	public HPVector2D add(HPVector2D value)
	{
		x += value.x;
		y += value.y;
		return this;
	}

	public static HPVector2D subtract(HPVector2D lhs, HPVector2D rhs)
	{
		return new HPVector2D(lhs.x - rhs.x, lhs.y - rhs.y);
	}

	public static float getDistance(HPVector2D lhs, HPVector2D rhs)
	{
		HPVector2D delta = subtract(lhs, rhs);
		return delta.getLength();
	}

	/**
	 * Gives b's angle minus a's in radians, not wrapped, so the result lies in (-2π, 2π). For a =
	 * (1, 0) and b = (0, 1), this is atan2(1, 0) - atan2(0, 0) = π/2.
	 */
	public static float  getSignedAngleBetween(HPVector2D a, HPVector2D b)
	{
		final HPVector2D na = getNormalized(a);
		final HPVector2D nb = getNormalized(b);

		return (float)(Math.atan2(nb.y, nb.x) - Math.atan2(na.y, na.x));
	}

	/**
	 * A zero-length input returns (0, 0) instead of dividing by zero.
	 */
	public static HPVector2D getNormalized(HPVector2D v)
	{
		final float l = v.getLength();
		return l == 0.0f ? new HPVector2D() : new HPVector2D(v.x / l, v.y / l);
	}

	@Override
	public String toString() {
		return String.format("(%.4f, %.4f)", x, y);
	}
}

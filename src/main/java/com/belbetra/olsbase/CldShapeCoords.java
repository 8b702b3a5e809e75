package com.belbetra.olsbase;

import java.util.List;

/**
 * 形点坐标
 */
public class CldShapeCoords {

	/**
	 * Coordinates are whole numbers, and the protocol strings below print them as plain decimal
	 * longs with no scaling.
	 */
	private long x;
	private long y;

	public CldShapeCoords() {
	}

	public CldShapeCoords(long x, long y) {
		this.x = x;
		this.y = y;
	}

	public long getX() {
		return x;
	}

	public void setX(long x) {
		this.x = x;
	}

	public long getY() {
		return y;
	}

	public void setY(long y) {
		this.y = y;
	}

	/**
	 * 协议格式 "x+y"，如 x=10, y=20 为 "10+20"
	 */
	public String valueOf() {
		return x + "+" + y;
	}

	/**
	 * 协议格式 "x,y"，如 x=10, y=20 为 "10,20"
	 */
	public String valueOfDot() {
		return x + "," + y;
	}

	/**
	 * 点列表，各点 valueOfDot 以 ";" 连接，如 "10,20;30,40"；空列表为 ""
	 */
	public static String valueOfLstDot(List<CldShapeCoords> lst) {
		StringBuilder sb = new StringBuilder();
		if (lst != null) {
			for (CldShapeCoords p : lst) {
				if (p == null)
					continue;
				// The separator goes only between points actually written. A null list gives "",
				// and [p(1,2), null, p(3,4)] gives "1,2;3,4" with no ";;".
				if (sb.length() > 0)
					sb.append(";");
				sb.append(p.valueOfDot());
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "CldShapeCoords [x=" + x + ", y=" + y + "]";
	}
}

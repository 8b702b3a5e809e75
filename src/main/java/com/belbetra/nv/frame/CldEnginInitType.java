/*
 * Bit flags for the engine init type, tested with a bitwise AND.
 */
package com.belbetra.nv.frame;

public class CldEnginInitType {
	public static final int NORMAL = 0x0001;
	public static final int FREIGHT = 0x0002;
	public static final int CLDSDK = 0x0004;
}

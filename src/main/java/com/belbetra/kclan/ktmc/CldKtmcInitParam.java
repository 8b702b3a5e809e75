package com.belbetra.kclan.ktmc;

/**
 * Parameters of CldKtmc.init.
 */
public class CldKtmcInitParam
{
	/**
	 * Defaults to 0, so truck events are kept unless this is set to 1.
	 */
	public int	FilterTruckEvt;		/* 1 过滤货车事件, 0 不过滤 */
}

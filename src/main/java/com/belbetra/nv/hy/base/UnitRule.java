/*
 * Adds a type code and a title to Ruler. isTimeLimit treats Time, Date and the range Turn (9) to
 * TurnRRound (18) as time-dependent, so TurnL (11) counts but ForbiddenTurn (8) does not.
 */
package com.belbetra.nv.hy.base;

public class UnitRule extends Ruler {

	//规则类型
	public int type;
	public String title;
	
	//判断限制信息是否是时间的
	public boolean isTimeLimit() {
		return type == HyDefineT.HyLimitType.Time || type == HyDefineT.HyLimitType.Date || 
				(type >= HyDefineT.HyLimitType.Turn && type <= HyDefineT.HyLimitType.TurnRRound);
	}
}

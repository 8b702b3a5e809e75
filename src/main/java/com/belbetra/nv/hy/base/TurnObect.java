/*
 * Pairs one direction type from LimitTurn with the list of rules limiting travel in that
 * direction.
 */
package com.belbetra.nv.hy.base;

import java.util.List;

public class TurnObect {
	
	public int turnType;//限制方向类型，直左右等
	public List<UnitRule> ru;//限制规则
}

package com.belbetra.ols.module.position.parse;

/**
 * 描述：大数据服务器的K友返回，格式同ProtGetKFellow
 */
public class ProtGetKFellowBigData extends ProtGetKFellow {
}

package com.bm.android.smarthermo.control;

/**
 * label来源枚举
 * 
 */
public enum LabelClickType {
	/**
	 * LabelController acts only on TEMPERATURE and BODYSTATUS; every other value is ignored there.
	 */
	WELCOME, // (首页)
	ADD_MEMBER, // 添加成员(首页)
	EARMO_PAIR, // 耳温枪配对(首页)
	EARMO_PAIR_SUC, // 耳温枪配对成功(首页)
	EARMO_DISCONNECT, // 耳温枪断开连接(首页)
	GROWP_PAIR, // growp配对(首页)
	GROWP_PAIR_SUC, // growp配对成功(首页)
	GROWP_DISCONNECT, // growp断开连接(首页)
	TEMPERATURE, // 体温数据(首页)
	BODYSTATUS, // 体征数据(首页)
	NEW_MEMBER,
	UNDISTRIBUTED_TEMP, // 未分配的体温
	UNDISTRIBUTED_GROWP, // 未分配的growp
}

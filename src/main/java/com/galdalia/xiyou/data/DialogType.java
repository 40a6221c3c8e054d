/*
 * Lists the dialog kinds; Data.lastType stores one to mark where to return.
 */
package com.galdalia.xiyou.data;

public enum DialogType {
	COIN, GIFT, ADVERTISEMENT, LACKCOINHINT, HINT, LOTTERY, RESULT, UNLOCK, MAPHINT, MISSIONHINT, 
	HEROINFO, FIRSTDIALOG, BUYFRAME, SET, RANK, MISSION, RANKREWARD,ABOUT,SERVICE,COINGIFT
}

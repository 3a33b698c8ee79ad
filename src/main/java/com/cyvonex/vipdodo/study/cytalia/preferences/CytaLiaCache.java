/*
 * Declares keys and default values for a preferences store named cytaLia; as interface fields
 * they are implicitly static final constants.
 */
package com.cyvonex.vipdodo.study.cytalia.preferences;

import me.zeyuan.lib.autopreferences.annotations.Preferences;

@Preferences(value = "cytaLia")
public interface CytaLiaCache {
    String diamondTips = "";
    String tabTips = "";
    String vClassRedPoint = "";
    String secondFloorInfo = "";
    String diamondList = "";
    String headIconList = "";
    String bodyInfo = "";
    String bannerList = "";



    boolean hasShowecondFloor = false;

    boolean introNewTabHasShow = false;
    boolean introNewAddHasShow = false;
}

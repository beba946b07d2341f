/*
 * Advances the user's tutorial step when a harvested dish matches the "harvest" id of the current
 * step in the loaded tutorial array, through one shared instance.
 */
package com.belratix.app.controllers.helpers;

import com.belratix.app.model.GameContext;
import com.belratix.dolphin.model.UserInfo;

import org.json.JSONObject;

public class TutorialParser {
    private static final TutorialParser instance = new TutorialParser();

    public static TutorialParser instance() {
        return instance;
    }

    // A tutorial step in game.json may wait for harvesting one dish.
    public void harvestContract(int itemId) {
        UserInfo userInfo = GameContext.instance().userInfo;
        // Past the last step this yields null, so the step stops advancing.
        JSONObject step = GameContext.instance().data.optJSONArray("tutorial").optJSONObject(userInfo.tutorialStep);
        if (step != null && step.optInt("harvest") == itemId) {
            ++userInfo.tutorialStep;
        }
    }
}

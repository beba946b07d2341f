/*
 * Tracks achievement progress per id in the user info. When asked, it shows a dialog if one step
 * of progress lifts the rank computed from that achievement's thresholds in game.json.
 */
package com.belratix.dolphin.model;

import com.belratix.app.R;
import com.belratix.app.model.GameContext;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.MessageDialogView;

import org.json.JSONArray;

public class UserAchievement {
    public static void increaseRankIfNeeded(int id, boolean increase, boolean showDialog) {
        UserInfo userInfo = GameContext.instance().userInfo;
        int before = userInfo.achievementProgress.getOrDefault(id, 0);
        // With increase false the progress is only stored again, so no rank can rise.
        int progress = before + (increase ? 1 : 0);
        userInfo.achievementProgress.put(id, progress);
        int rank = rank(id, progress);
        if (showDialog && rank > rank(id, before)) {
            StormHashMap dict = new StormHashMap();
            dict.put("headerImage", "header_success.png");
            dict.put("description", CallCenter.getGameActivity().getResources()
                    .getString(R.string.achievement_ranked_up, id, rank));
            MessageDialogView.getView(CallCenter.getGameActivity(), dict).show();
        }
    }

    // The number of the achievement's thresholds in game.json that the progress has reached.
    private static int rank(int id, int progress) {
        JSONArray thresholds = GameContext.instance().data.optJSONObject("achievements").optJSONArray(String.valueOf(id));
        int rank = 0;
        // Counts thresholds up to the first one not reached: with [1, 5], progress 0 gives rank 0,
        // 1 to 4 give rank 1, and 5 or more give rank 2.
        while (rank < thresholds.length() && progress >= thresholds.optInt(rank)) {
            ++rank;
        }
        return rank;
    }
}

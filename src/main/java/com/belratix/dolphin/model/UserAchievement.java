package com.belratix.dolphin.model;

import com.belratix.app.R;
import com.belratix.app.model.GameContext;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.MessageDialogView;

import org.json.JSONArray;

public class UserAchievement {
    // Each rank is reached when the progress gets to its threshold in game.json.
    public static void increaseRankIfNeeded(int id, boolean increase, boolean showDialog) {
        UserInfo userInfo = GameContext.instance_2().userInfo;
        int progress = userInfo.achievementProgress.getOrDefault(id, 0) + (increase ? 1 : 0);
        userInfo.achievementProgress.put(id, progress);
        JSONArray thresholds = GameContext.instance_2().data.optJSONObject("achievements").optJSONArray(String.valueOf(id));
        int oldRank = userInfo.achievementRanks.getOrDefault(id, 0);
        int rank = oldRank;
        while (rank < thresholds.length() && progress >= thresholds.optInt(rank)) {
            ++rank;
        }
        userInfo.achievementRanks.put(id, rank);
        if (showDialog && rank > oldRank) {
            StormHashMap dict = new StormHashMap();
            dict.put("headerImage", "header_success.png");
            dict.put("description", CallCenter.getGameActivity().getResources()
                    .getString(R.string.achievement_ranked_up, id, rank));
            MessageDialogView.getView(CallCenter.getGameActivity(), dict).show();
        }
    }
}

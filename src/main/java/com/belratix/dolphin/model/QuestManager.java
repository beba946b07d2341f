/*
 * Counts quest progress in the user's questProgress, keyed by each quest's index in the game.json
 * quests array.
 */
package com.belratix.dolphin.model;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class QuestManager {
    private static final QuestManager instance = new QuestManager();

    public static QuestManager instance() {
        return instance;
    }

    // A quest in game.json asks for a count of harvests of one dish; it is done at that count.
    public void harvestContract(Item dish) {
        JSONArray quests = GameContext.instance().data.optJSONArray("quests");
        HashMap<Integer, Integer> progress = GameContext.instance().userInfo.questProgress;
        for (int i = 0; i < quests.length(); ++i) {
            JSONObject quest = quests.optJSONObject(i);
            // A quest that has not been touched starts at 0.
            int count = progress.getOrDefault(i, 0);
            // Every matching quest advances, and progress stops at the quest's count: with a count
            // of 3, progress 3 stays at 3.
            if (quest.optInt("dish") == dish.id && count < quest.optInt("count")) {
                progress.put(i, count + 1);
            }
        }
    }
}

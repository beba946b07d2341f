/*
 * The player's counters and per-id maps; gainMastery adds points for an item and works out its
 * rank from the mastery-points-per-rank constant.
 */
package com.belratix.dolphin.model;

import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;

import java.util.HashMap;

public class UserInfo {
    public static class GainMasteryResult {
        public Item item;
        public int rank;
        public boolean rankedUp;
    }

    public int cash, experience, totalHarvestings, tutorialStep;
    // By item id, quest index or achievement id.
    public HashMap<Integer, Integer> storedItems = new HashMap<>(), masteryPoints = new HashMap<>(),
            questProgress = new HashMap<>(), achievementProgress = new HashMap<>();

    public GainMasteryResult gainMastery(int itemId, int points) {
        int pointsPerRank = GameContext.instance().appConstants.masteryPointsPerRank;
        int before = masteryPoints.getOrDefault(itemId, 0);
        masteryPoints.put(itemId, before + points);
        GainMasteryResult result = new GainMasteryResult();
        result.item = Item.loadById(itemId);
        // With 10 points per rank, 5 held plus 5 gained gives rank 10 / 10 = 1, which is above 5 /
        // 10 = 0, so rankedUp is true.
        result.rank = (before + points) / pointsPerRank;
        result.rankedUp = result.rank > before / pointsPerRank;
        return result;
    }
}

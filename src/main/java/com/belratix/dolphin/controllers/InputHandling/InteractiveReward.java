/*
 * Grants rewards through one shared instance; experience is the only reward type.
 */
package com.belratix.dolphin.controllers.InputHandling;

import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;

public class InteractiveReward {
    public enum RewardType { Experience }

    private static final InteractiveReward instance = new InteractiveReward();

    public static InteractiveReward instance() {
        return instance;
    }

    public void addReward(RewardType type, int amount, Cell cell) {
        // Adds the amount to the user's experience, whatever the type or cell.
        GameContext.instance().userInfo.experience += amount;
    }
}

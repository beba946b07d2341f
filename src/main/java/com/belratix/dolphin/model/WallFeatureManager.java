/*
 * Sells decorations out of wall slots through one shared instance, paying back half the item's
 * cost.
 */
package com.belratix.dolphin.model;

import com.belratix.app.model.Board;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;

public class WallFeatureManager {
    private static final WallFeatureManager instance = new WallFeatureManager();

    public static WallFeatureManager instance() {
        return instance;
    }

    // wallType 1 is the x wall, 2 the z wall.
    public boolean sellWallDecoration(int slot, int wallType) {
        WallFeature wallFeature = (WallFeature) Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
        Wall wall = wallType == 1 ? wallFeature.wallx() : wallFeature.wallz();
        Item item = Item.loadById(wall.getDecorationItemId(slot));
        // A slot whose id has no catalogue item is not sold and pays nothing.
        if (item == null) {
            return false;
        }
        wall.setDecorationItemId(slot, 0);
        // Pays half the cost, rounded down: a cost of 150 pays 75.
        GameContext.instance().userInfo.cash += item.cost / 2;
        return true;
    }
}

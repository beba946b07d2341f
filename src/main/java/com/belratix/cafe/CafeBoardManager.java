/*
 * Adds cafe rules on top of the base board manager: turning a new chair toward a neighbouring
 * table, tracking servings eaten from counters whose cash is already paid, and harvesting cooked
 * dishes and serving them to counters. Cached changes build up in the map until
 * flushCachedQuantityChanges applies them to the counters and empties it.
 */
package com.belratix.cafe;

import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.BoardManagerBase;

import java.util.HashMap;

public abstract class CafeBoardManager extends BoardManagerBase {
    // counter -> {servings eaten, cash paid}: already counted in the user's cash, not yet taken off the counter
    public final HashMap<Cell, int[]> cachedQuantityChanges = new HashMap<>();

    // A chair beside a table turns to face it when the table lies only along the other axis.
    public int alignChairWithTable(Vertex point, int itemId) {
        Item item = Item.loadById(itemId);
        boolean alongX = false, alongZ = false;
        for (Cell table : Board.currentBoard().getCells()) {
            if (table.getItem().isTable()) {
                // For a chair at (240, 360), a table at (360, 360) sets alongX and a table at
                // (240, 240) sets alongZ.
                alongX |= table.z == (int) point.z && Math.abs(table.x - (int) point.x) == 120;
                alongZ |= table.x == (int) point.x && Math.abs(table.z - (int) point.z) == 120;
            }
        }
        // A rotation-0 chair turns only when tables lie along z and none lie along x; a chair with
        // any other rotation turns only in the reverse case.
        boolean turn = item.rotation == 0 ? alongZ && !alongX : alongX && !alongZ;
        return item.isChair() && turn ? item.rotatedItemId : itemId;
    }

    public int cachedCashDelta() {
        int cash = 0;
        for (int[] change : cachedQuantityChanges.values()) {
            cash += change[1];
        }
        return cash;
    }

    public void flushCachedQuantityChanges() {
        for (Cell counter : cachedQuantityChanges.keySet()) {
            // A counter holding 2 servings with {2, 200} cached drops to 0 and loses its dish.
            counter.quantity -= cachedQuantityChanges.get(counter)[0];
            if (counter.quantity == 0) {
                counter.secondaryItemId = 0;
            }
            counter.refreshView();
        }
        // Cleared after the loop, because removing entries during the key iteration would throw.
        cachedQuantityChanges.clear();
    }

    // Rotation 0 hangs along x (wall 1), else along z (wall 2).
    public int wallTypeForItemRotation(int rotation) {
        return rotation == 0 ? 1 : 2;
    }

    public boolean canHarvestContractCell(Cell cell) {
        // Cooked once the seconds since startTime reach the dish's harvestTime: a 300 second dish
        // started at 1000 can be harvested from 1300 on.
        return cell.getItem().isAppliance() && cell.secondaryItemId != 0
                && GameContext.instance().now() - cell.startTime >= cell.getSecondaryItem().harvestTime;
    }

    // The first counter that is empty or holds that dish takes the servings.
    public Cell serveItem(int dishId, int quantity) {
        for (Cell counter : Board.currentBoard().getCells()) {
            if (counter.getItem().isCounter() && !counter.isUnderConstruction()
                    && (counter.secondaryItemId == 0 || counter.secondaryItemId == dishId)) {
                counter.secondaryItemId = dishId;
                counter.quantity += quantity;
                counter.refreshView();
                return counter;
            }
        }
        return null;
    }
}

/*
 * Common board actions on the current board and user: buying or unstoring an item onto the board
 * or into a wall slot, selling and storing cells, counting items by category, and showing the
 * mastery rank-up dialog. Cash and stored counts change in the user info before the cell is
 * placed. Subclasses supply the harvesting.
 */
package com.belratix.dolphin.model;

import com.belratix.app.R;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.MessageDialogView;
import com.belratix.dolphin.drive.geometry.Vertex;

import java.util.HashMap;

public abstract class BoardManagerBase {

    // Buys the item: null when the cash is short.
    public Cell addCell(Vertex point, int itemId) {
        Item item = Item.loadById(itemId);
        UserInfo userInfo = GameContext.instance().userInfo;
        // Cash equal to the cost is enough: 400 buys an item costing 400 and leaves 0, while 399
        // buys nothing and changes nothing.
        if (userInfo.cash < item.cost) {
            return null;
        }
        userInfo.cash -= item.cost;
        return place(point, item);
    }

    // Places a stored copy; null when none is stored.
    public Cell unstore(Vertex point, int itemId) {
        HashMap<Integer, Integer> storedItems = GameContext.instance().userInfo.storedItems;
        // Absent ids count as 0, and used-up ids stay in the map with a count of 0.
        int count = storedItems.getOrDefault(itemId, 0);
        if (count == 0) {
            return null;
        }
        storedItems.put(itemId, count - 1);
        return place(point, Item.loadById(itemId));
    }

    // A wall decoration goes into the slot of the wall its rotation faces, not onto the board.
    private Cell place(Vertex point, Item item) {
        Cell cell = new Cell((int) point.x, (int) point.z, item.id);
        if (item.isWallDecoration()) {
            WallFeature wallFeature = (WallFeature) Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
            if (item.rotation == 0) {
                // The slot is the tile index: x 365 gives 365 / 120 = slot 3, which overwrites any
                // decoration already there.
                wallFeature.wallx().setDecorationItemId(cell.x / 120, item.id);
            } else {
                wallFeature.wallz().setDecorationItemId(cell.z / 120, item.id);
            }
        } else {
            // Only non-decorations join the cell list; the cell returned for a decoration is not
            // on the board.
            Board.currentBoard().getCells().add(cell);
        }
        return cell;
    }

    public boolean sellCell(Cell cell) {
        // Cell keeps Object equality, so only that very cell object is removed; a cell that is not
        // on the board returns false and pays nothing.
        if (!Board.currentBoard().getCells().remove(cell)) {
            return false;
        }
        // Pays half the cost, rounded down: a cost of 275 gives 137.
        GameContext.instance().userInfo.cash += cell.getItem().cost / 2;
        return true;
    }

    public boolean storeCell(Cell cell) {
        if (!Board.currentBoard().getCells().remove(cell)) {
            return false;
        }
        GameContext.instance().userInfo.storedItems.merge(cell.itemId, 1, Integer::sum);
        return true;
    }

    // returns map(item category, map(item subcategory, count)) of the board's cells
    public HashMap<Integer, HashMap<Integer, Integer>> itemCountByCategory() {
        HashMap<Integer, HashMap<Integer, Integer>> counts = new HashMap<>();
        for (Cell cell : Board.currentBoard().getCells()) {
            Item item = cell.getItem();
            // Groups by category, then counts per subcategory; for example, two tables of
            // subcategory 0 give {1={0=2}}.
            counts.computeIfAbsent(item.category, category -> new HashMap<>())
                    .merge(item.subcategory, 1, Integer::sum);
        }
        return counts;
    }

    public abstract boolean harvestContractCell(Cell cell);

    public static void showItemMasteryRankedUpDialog(Object object) {
        UserInfo.GainMasteryResult result = (UserInfo.GainMasteryResult) object;
        if (result.rankedUp) {
            StormHashMap dict = new StormHashMap();
            dict.put("headerImage", "header_success.png");
            dict.put("description", CallCenter.getGameActivity().getResources()
                    .getString(R.string.mastery_ranked_up, result.item.name, result.rank));
            MessageDialogView.getView(CallCenter.getGameActivity(), dict).show();
        }
    }
}

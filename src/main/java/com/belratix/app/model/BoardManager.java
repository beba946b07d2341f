/*
 * Restaurant board manager layered over the cafe manager. It intercepts placing, selling, storing
 * and harvesting cells so that the market tab views stay in step. Before a counter is removed, or
 * before a purchase the cash may not cover, it flushes cached quantity changes. A host table
 * cannot be sold or stored while it is the board's only host table. It also lists host tables,
 * picks a random free table for a door, and counts items by category, including wall decorations.
 * All of this goes through one lazily created instance and the shared GameContext.
 */
package com.belratix.app.model;

import com.belratix.app.R;
import com.belratix.app.controllers.helpers.TutorialParser;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.base.view.MessageDialogView;
import com.belratix.cafe.CafeBoardManager;
import com.belratix.dolphin.controllers.InputHandling.InteractiveReward;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.BoardFeature;
import com.belratix.dolphin.model.BoardManagerBase;
import com.belratix.dolphin.model.ChangeEvent;
import com.belratix.dolphin.model.MarketTab;
import com.belratix.dolphin.model.QuestManager;
import com.belratix.dolphin.model.UserAchievement;
import com.belratix.dolphin.model.UserInfo;
import com.belratix.dolphin.model.Wall;
import com.belratix.dolphin.model.WallFeature;
import com.belratix.dolphin.model.WallFeatureManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BoardManager extends CafeBoardManager {

    // Singleton instance.
    public static BoardManager instance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new BoardManager();
        }
        return instance;
    }

    private static BoardManager instance = null;

    /************************************************************************/
    /*                        Item Actions                                  */
    /************************************************************************/

    @Override
    public Cell addCell(Vertex point, int itemId) {
        // itemId may be replaced here, so every lookup below uses the adjusted id.
        itemId = alignChairWithTable(point, itemId);

        // Storage is tried first; only a null result falls through to buying through the
        // superclass.
        Cell returnValue = unstore(point, itemId);      // Checking if you had any item in storage.
        if (returnValue != null) {
            Item item = Item.loadById(itemId);
            // Items with bit 4 of flags set refresh the whole market tab view; every unstored item
            // still updates the item views below.
            if ((item.flags & 4) != 0) {
                // There were available items that player has. Hence refresh the btn.
                CallCenter.getGameActivity().marketTabView.refresh();
            }

            CallCenter.getGameActivity().marketTabView.updateItemViews();
        } else {
            Item item = Item.loadById(itemId);
            // Pending cash changes count against the player: with cost 500, cash 1200 and a cached
            // delta of 800, only 400 is available, so the cache is flushed before buying.
            if (item.cost > GameContext.instance().userInfo.cash - cachedCashDelta()) {
                flushCachedQuantityChanges();   // will flush items so we don't buy from storage
            }
            returnValue = super.addCell(point, itemId);
        }

        // Runs on both the storage and the purchase path.
        if ( Item.loadById(itemId).isAppliance() ) {
            CallCenter.getGameActivity().marketTabView.updateFactoryOverlay();
        }
        return returnValue;
    }

    @Override
    public boolean sellCell(Cell cell) {
        boolean sold = false;

        // Cells whose item id is 0 are never sold, and false is returned.
        if (cell.getItem().id != 0) {
            if (cell.getItem().isWallDecoration()) {
                int itemRotation = cell.associatedView().getItemOrientation();
                // The wall index is the cell coordinate divided by 120. On wall type 1, x = 360
                // gives decoration slot 3. Any other type uses z on wall 2.
                int wallType = wallTypeForItemRotation(itemRotation);
                if (wallType == 1) {
                    sold = WallFeatureManager.instance().sellWallDecoration(cell.x/120, 1);
                } else {
                    sold = WallFeatureManager.instance().sellWallDecoration(cell.z/120, 2);
                }
            } else if (!cell.getItem().isHostTable() || GameContext.instance().board.hostTableCount() != 1) {
                if (cell.getItem().isCounter()) {
                    flushCachedQuantityChanges();
                }

                // sold becomes true only when the superclass sale succeeds, and the appliance
                // overlay refreshes only then.
                if (super.sellCell(cell)) {
                    if (cell.getItem().isAppliance()) {
                        CallCenter.getGameActivity().marketTabView.updateFactoryOverlay();
                    }
                    sold = true;
                }
            }
        }

        return sold;
    }

    @Override
    public boolean storeCell(Cell cell) {
        boolean stored = false;
        if (cell.getItem().id != 0) {
            if (!cell.getItem().isHostTable() || GameContext.instance().board.hostTableCount() != 1) {
                if (cell.getItem().isCounter()) {
                    flushCachedQuantityChanges();
                }

                if (super.storeCell(cell)) {
                    if (cell.getItem().isAppliance()) {
                        CallCenter.getGameActivity().marketTabView.updateFactoryOverlay();
                    }

                    // The label list holds the count first and the drawable resource second, in
                    // the layout showAnimatedLabel reads.
                    List<Long> array = new ArrayList<Long>();
                    array.add(1L); // cntAni
                    array.add((long) R.drawable.stored_label); // animation image resource
                    CallCenter.getGameActivity().showAnimatedLabel(array, cell.getPoint());

                    stored = true;
                }
            }
        }

        return stored;
    }

    @Override
    public boolean harvestContractCell(Cell cell) {

        boolean harvested = false;

        if (canHarvestContractCell(cell)) {
            // A null counter means nothing was served. An error dialog shows, the market jumps to
            // the first tab with category 8 if one exists, and false is returned with the contract
            // cell left unchanged.
            Cell theCounter = serveItem(cell.secondaryItemId, cell.getSecondaryItem().quantity);
            if (theCounter == null) {
                StormHashMap dict = new StormHashMap();
                dict.put("headerImage", "header_failure.png");
                dict.put("description",
                        CallCenter.getGameActivity().getResources()
                                .getString(R.string.error_no_counter));

                MessageDialogView.getView(CallCenter.getGameActivity(), dict).show();

                // Auto switch to the "Counter" tab.
                int counterTab = -1;
                for (int i = 0; i < GameContext.instance().marketTabs.size(); ++i) {
                    MarketTab mt = GameContext.instance().marketTabs.get(i);
                    if (mt.category == 8) {
                        counterTab = i;
                        break;
                    }
                }

                if (counterTab >= 0) {
                    CallCenter.getGameActivity().marketTabView.selectTab(counterTab);
                }
                return harvested;
            }

            // The event records both the contract cell and the counter that received the goods,
            // stamped with the current game time.
            ChangeEvent.HarvestRestaurantContractCell event = new ChangeEvent.HarvestRestaurantContractCell();
            event.time = GameContext.instance().now();
            event.x = cell.x;
            event.z = cell.z;
            event.itemId = cell.itemId;
            event.counterX = theCounter.x;
            event.counterZ = theCounter.z;
            GameContext.instance().addChangeEvent(event);

            // Captured before the id is cleared, because the experience reward and the tutorial
            // below still need it.
            Item secondaryItem = cell.getSecondaryItem();
            // Resets the cell to an empty, idle contract slot and redraws it.
            cell.secondaryItemId = 0;
            cell.setState(0);
            cell.setStartTime(0);
            cell.flags = 0;
            cell.refreshView();

            InteractiveReward.instance().addReward(InteractiveReward.RewardType.Experience, secondaryItem.harvestExperience, cell);

            UserInfo userInfo = GameContext.instance().userInfo;

            // Mastery is credited to the counter's secondary item, not the contract cell's, and
            // the result decides whether a rank-up dialog shows.
            UserInfo.GainMasteryResult result = userInfo.gainMastery(theCounter.secondaryItemId, GameContext.instance().appConstants.masteryPointsForHarvestingItem);
            BoardManagerBase.showItemMasteryRankedUpDialog(result);

            // Check for quest.
            QuestManager.instance().harvestContract(theCounter.getSecondaryItem());

            TutorialParser.instance().harvestContract(secondaryItem.id);
            ++userInfo.totalHarvestings;
            UserAchievement.increaseRankIfNeeded(10, true, true);
            harvested = true;
        }

        return harvested;
    }


    /************************************************************************/
    /*                       Restaurant Specific                            */
    /************************************************************************/

    public List<Cell> hostTables() {
        // Returns a new list on each call; host tables still under construction are left out.
        List<Cell> hostTables = new ArrayList<Cell>();

        for (Cell cell : Board.currentBoard().getCells()) {
            if (cell.getItem().isHostTable() && !cell.isUnderConstruction()) {
                hostTables.add(cell);
            }
        }

        return hostTables;
    }

    public Cell[] findFreeTable(Wall.RestaurantDoor door) {
        Cell[] returnValue = null;
        List<Cell[]> tablesWithChairs = Board.currentBoard().tablesWithChairs(door);

        List<Cell[]> freeTables = new ArrayList<Cell[]>();
        for (Cell[] freeTable : tablesWithChairs) {
            // No one is sitting at the table && No one has reserved the table
            if ( freeTable[0].getAvatar() == null && !freeTable[1].isTableReserved() ) {
                freeTables.add(freeTable);
            }
        }

        if (freeTables.size() == 0) {
            // do nothing
        } else {
            // Uniform pick: with 3 free tables, Math.random()*3 truncates to 0, 1 or 2. With none
            // free the method returns null.
            int table =  (int)(Math.random()* freeTables.size());
            returnValue = freeTables.get(table);
        }

        return returnValue;
    }

    // returns map(item category, map(item subcategory, count))
    @Override
    public HashMap<Integer, HashMap<Integer, Integer>> itemCountByCategory() {
        // The superclass map is extended in place, so wall decorations add to its counts.
        HashMap<Integer, HashMap<Integer, Integer>> countBySubcategoryByCategory = super.itemCountByCategory();

        // now add in the decorations:
        WallFeature wallFeature = (WallFeature) GameContext.instance().board.boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
        List<Wall> walls = Arrays.asList(wallFeature.wallx(), wallFeature.wallz());
        for (Wall wall : walls) {
            // Every slot along both the x wall and the z wall is visited.
            for (int i = 0; i < wall.getWidth(); ++i) {
                int itemId = wall.getDecorationItemId(i);
                Item item = Item.loadById(itemId);
                if (item != null) {
                    Integer category = item.category;
                    Integer subcategory = item.subcategory;
                    HashMap<Integer, Integer> countBySubcategory = countBySubcategoryByCategory.get(category);
                    // Inner maps are created on demand for categories the superclass did not
                    // report.
                    if (countBySubcategory == null) {
                        countBySubcategory = new HashMap<Integer, Integer>();
                        countBySubcategoryByCategory.put(category, countBySubcategory);
                    }
                    // A first hit stores 1; a second decoration in the same subcategory raises it
                    // to 2.
                    Integer count = countBySubcategory.get(subcategory);
                    if (count == null) {
                        countBySubcategory.put(subcategory, 1);
                    } else {
                        ++count;
                        countBySubcategory.put(subcategory, count);
                    }
                }
            }
        }

        return countBySubcategoryByCategory;
    }
}

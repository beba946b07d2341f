/*
 * Robolectric tests that drive the board manager singleton through buying, storing, selling,
 * placing wall decorations, harvesting a cooked dish onto a counter with its rewards and dialogs,
 * and the table and count queries. Each setup builds the game activity, which loads game.json anew
 * into the shared GameContext. The tests then act on the manager and read back the context, the
 * board's cells and the activity's views.
 */
package com.belratix.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.base.activity.GameActivity;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.BoardFeature;
import com.belratix.dolphin.model.ChangeEvent;
import com.belratix.dolphin.model.UserInfo;
import com.belratix.dolphin.model.Wall;
import com.belratix.dolphin.model.WallFeature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

// Each test starts afresh from game.json: cash 1000, a host table, two tables with a chair each,
// a stove whose cupcakes (701) are cooked, an empty counter, decorations 501 (wall x) and 502 (wall z).
@RunWith(RobolectricTestRunner.class)
public class BoardManagerTest {
    private GameActivity activity;
    private GameContext context;
    private final BoardManager manager = BoardManager.instance();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        context = GameContext.instance();
    }

    /**
     * Returns the first cell on the board with that item id, or null.
     */
    private Cell cellOf(int itemId) {
        for (Cell cell : context.board.getCells()) {
            if (cell.itemId == itemId) {
                return cell;
            }
        }
        return null;
    }

    private String overlay() {
        // Child 2 of the market view is the appliance overlay.
        return ((TextView) activity.marketTabView.getChildAt(2)).getText().toString();
    }

    private String dialogText() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's layout is child 0 of the content view, and its description text is child 1
        // of that layout.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    // Item actions
    @Test
    public void addCellUsesAStoredCopyBeforeBuying() {
        // With one copy stored, the first add is free and cash stays at 1000; the second add buys
        // at 400, leaving 600, and the overlay then counts three appliances.
        context.userInfo.storedItems.put(301, 1);
        Cell stored = manager.addCell(new Vertex(840, 0, 0), 301);
        assertEquals(1000, context.userInfo.cash);
        Cell bought = manager.addCell(new Vertex(960, 0, 0), 301);
        assertEquals(600, context.userInfo.cash);
        assertTrue(context.board.getCells().containsAll(Arrays.asList(stored, bought)));
        assertEquals("Appliances: 3", overlay());
    }

    @Test
    public void chairTurnsToFaceATableOnlyAlongTheOtherAxis() {
        // A chair at (240, 360) becomes its rotated id 202, while a chair at (360, 240) stays 201.
        assertEquals(202, manager.addCell(new Vertex(240, 0, 360), 201).itemId);
        assertEquals(201, manager.addCell(new Vertex(360, 0, 240), 201).itemId);
    }

    @Test
    public void shortCashFlushesTheCachedChangesBeforeBuying() {
        Cell counter = cellOf(801);
        counter.secondaryItemId = 701;
        counter.quantity = 2;
        context.userInfo.cash = 500;
        // Two servings eaten and 200 already paid are cached on the counter.
        manager.cachedQuantityChanges.put(counter, new int[] {2, 200});
        manager.addCell(new Vertex(840, 0, 0), 101);
        assertEquals(200, manager.cachedCashDelta());
        // This purchase empties the cache: the counter's 2 servings come off, which clears its
        // dish, and the two buys take cash from 500 to 0.
        assertNotNull(manager.addCell(new Vertex(960, 0, 0), 301));
        assertEquals(0, manager.cachedCashDelta());
        assertEquals(0, counter.secondaryItemId);
        assertEquals(0, context.userInfo.cash);
        context.userInfo.cash = 399;
        // 399 is one short of the 400 cost, so nothing is bought and cash is unchanged.
        assertNull(manager.addCell(new Vertex(840, 120, 0), 301));
        assertEquals(399, context.userInfo.cash);
    }

    @Test
    public void sellCellPaysHalfBackAndFlushesACounter() {
        manager.cachedQuantityChanges.put(cellOf(801), new int[] {0, 0});
        assertTrue(manager.sellCell(cellOf(801)) && manager.sellCell(cellOf(301)));
        assertTrue(manager.cachedQuantityChanges.isEmpty());
        // 1000, plus half of the stove's 400 (200), plus 75 for the counter.
        assertEquals(1275, context.userInfo.cash);
        assertEquals("Appliances: 0", overlay());
    }

    @Test
    public void storeCellCountsTheItemThenShowsTheLabel() {
        assertTrue(manager.storeCell(cellOf(301)));
        assertNull(cellOf(301));
        assertEquals(1, (int) context.userInfo.storedItems.get(301));
        assertEquals("Appliances: 0", overlay());
        ViewGroup screen = (ViewGroup) activity.marketTabView.getParent();
        // Storing adds a label image to the screen after the market view, as child 1.
        assertNotNull(((ImageView) screen.getChildAt(1)).getDrawable());
    }

    @Test
    public void lastHostTableAndEmptyCellsStay() {
        Cell empty = new Cell(0, 120, 0);
        context.board.getCells().add(empty);
        Cell host = cellOf(401);
        // The only host table and a cell with no item can be neither sold nor stored.
        assertFalse(manager.sellCell(host) || manager.storeCell(host) || manager.sellCell(empty) || manager.storeCell(empty));
        // Seven cells from game.json plus the empty one.
        assertEquals(8, context.board.getCells().size());
    }

    @Test
    public void wallDecorationsGoIntoAndLeaveTheirWallSlot() {
        WallFeature walls = (WallFeature) context.board.boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
        Cell wreath = manager.addCell(new Vertex(365, 0, 0), 501);
        // x 365 falls into slot 365 / 120 = 3 of wall x.
        assertEquals(501, walls.wallx().getDecorationItemId(3));
        assertTrue(manager.sellCell(wreath) && manager.sellCell(new Cell(0, 0, 502)));
        // Slot 0 of wall z is now empty, so a second sale of 502 fails.
        assertFalse(manager.sellCell(new Cell(0, 0, 502)));
        assertEquals(0, walls.wallx().getDecorationItemId(3) + walls.wallz().getDecorationItemId(0));
        assertEquals(990, context.userInfo.cash);
        // Decorations never join the cell list, so the board keeps its seven cells.
        assertEquals(7, context.board.getCells().size());
    }

    // Harvest
    @Test
    public void harvestServesTheDishToACounterAndRewards() {
        Cell stove = cellOf(301), counter = cellOf(801);
        assertTrue(manager.harvestContractCell(stove));
        // The counter takes 10 cupcakes and the stove is emptied.
        assertEquals(Arrays.asList(701, 10, 0), Arrays.asList(counter.secondaryItemId, counter.quantity, stove.secondaryItemId));
        ChangeEvent.HarvestRestaurantContractCell event = (ChangeEvent.HarvestRestaurantContractCell) context.changeEvents.get(0);
        // The event records the stove at (600, 0), its item 301, and the counter at (720, 0).
        assertEquals(Arrays.asList(600, 0, 301, 720, 0), Arrays.asList(event.x, event.z, event.itemId, event.counterX, event.counterZ));
        UserInfo user = context.userInfo;
        // One harvest gives 5 experience and 10 mastery points, and one step each of quest 0, the
        // tutorial, total harvests and achievement 10, whose first rank opens the dialog.
        assertEquals(Arrays.asList(5, 10, 1, 1, 1, 1), Arrays.asList(user.experience, user.masteryPoints.get(701),
                user.questProgress.get(0), user.tutorialStep, user.totalHarvestings, user.achievementProgress.get(10)));
        assertEquals(activity.getString(R.string.achievement_ranked_up, 10, 1), dialogText());
        // The stove now holds no dish, so a second harvest fails.
        assertFalse(manager.harvestContractCell(stove));
    }

    @Test
    public void harvestWithNoFreeCounterShowsTheErrorAndTheCounterTab() {
        cellOf(801).secondaryItemId = 702;
        // The only counter holds dish 702, so the cupcakes have nowhere to go.
        assertFalse(manager.harvestContractCell(cellOf(301)));
        assertEquals(701, cellOf(301).secondaryItemId);
        assertTrue(context.changeEvents.isEmpty());
        assertEquals(activity.getString(R.string.error_no_counter), dialogText());
        assertTrue(((ViewGroup) activity.marketTabView.getChildAt(0)).getChildAt(3).isSelected());
    }

    @Test
    public void harvestWaitsForTheDishToCookAndRanksUpMastery() {
        Cell stove = cellOf(301);
        stove.startTime = context.now();
        // Started just now, the dish is not yet cooked.
        assertFalse(manager.harvestContractCell(stove));
        // Moving the start 300 seconds back is enough for the dish to be cooked.
        stove.startTime -= 300;
        context.userInfo.masteryPoints.put(701, 10);
        context.userInfo.achievementProgress.put(10, 1);
        assertTrue(manager.harvestContractCell(stove));
        // The 10 mastery points held plus the 10 this harvest gives reach rank 1.
        assertEquals("Cupcakes mastery rose to rank 1!", dialogText());
    }

    // Tables and counts
    @Test
    public void hostTablesLeaveOutThoseUnderConstruction() {
        Cell building = new Cell(0, 120, 401);
        building.setState(1);
        context.board.getCells().add(building);
        // A host table under construction is left out.
        assertEquals(Arrays.asList(cellOf(401)), manager.hostTables());
    }

    @Test
    public void findFreeTableSkipsTakenAndReservedTables() {
        Wall.RestaurantDoor door = new Wall.RestaurantDoor();
        cellOf(201).avatar = new Object();
        // An avatar seated on chair 201 makes the next free pair start with chair 202.
        Cell[] free = manager.findFreeTable(door);
        assertSame(cellOf(202), free[0]);
        free[1].tableReserved = true;
        // Reserving that table leaves no free pair.
        assertNull(manager.findFreeTable(door));
    }

    @Test
    public void itemCountByCategoryAddsTheWallDecorations() {
        manager.addCell(new Vertex(360, 0, 0), 501);
        // Besides the board's cells, wall decorations are counted under category 5 by subcategory:
        // two of subcategory 1 and one of subcategory 2.
        assertEquals("{1={0=2}, 2={0=2}, 3={0=1}, 4={0=1}, 5={1=2, 2=1}, 8={0=1}}", manager.itemCountByCategory().toString());
    }
}

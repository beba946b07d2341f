/*
 * The market panel: a row of tab names, a list of the catalogue items in the selected tab's
 * category with their price and stored count, and an appliance count. refresh rebuilds the tab row
 * and then the item list. The overlay is recounted only when updateFactoryOverlay is called.
 */
package com.belratix.dolphin.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.dolphin.model.MarketTab;

import java.util.Iterator;
import java.util.List;

public class MarketTabView extends LinearLayout {
    /**
     * Added in this order, so the tab row, the item list and the overlay are children 0, 1 and 2.
     */
    private final LinearLayout tabRow, itemViews;
    private final TextView factoryOverlay;
    private int selectedTab;

    public MarketTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        itemViews = new LinearLayout(context);
        itemViews.setOrientation(VERTICAL);
        factoryOverlay = new TextView(context);
        addView(tabRow);
        addView(itemViews);
        addView(factoryOverlay);
        // Needs GameContext loaded, because it reads the market tabs and the board.
        refresh();
        updateFactoryOverlay();
    }

    public void refresh() {
        tabRow.removeAllViews();
        List<MarketTab> tabs = GameContext.instance().marketTabs;
        for (int i = 0; i < tabs.size(); ++i) {
            TextView label = new TextView(getContext());
            label.setText(tabs.get(i).name);
            label.setSelected(i == selectedTab);
            tabRow.addView(label);
        }
        updateItemViews();
    }

    // The selected tab's items with their prices and stored counts.
    public void updateItemViews() {
        itemViews.removeAllViews();
        // selectedTab must index an existing tab, or this throws.
        int category = GameContext.instance().marketTabs.get(selectedTab).category;
        Iterator<String> ids = GameContext.instance().data.optJSONObject("items").keys();
        while (ids.hasNext()) {
            // Catalogue keys are item ids written as decimal strings; a key that is not a number
            // throws.
            Item item = Item.loadById(Integer.parseInt(ids.next()));
            if (item.category == category) {
                TextView view = new TextView(getContext());
                int stored = GameContext.instance().userInfo.storedItems.getOrDefault(item.id, 0);
                view.setText(item.name + "  $" + item.cost + "  stored: " + stored);
                itemViews.addView(view);
            }
        }
    }

    public void selectTab(int index) {
        // Setting a tab rebuilds both rows, so the selection mark and the item list follow it.
        selectedTab = index;
        refresh();
    }

    public void updateFactoryOverlay() {
        int appliances = 0;
        for (Cell cell : Board.currentBoard().getCells()) {
            if (cell.getItem().isAppliance()) {
                ++appliances;
            }
        }
        factoryOverlay.setText("Appliances: " + appliances);
    }
}

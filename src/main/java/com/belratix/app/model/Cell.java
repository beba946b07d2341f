/*
 * A board tile with its position in world units, the item standing on it, and a second item it
 * holds, such as the dish an appliance cooks or the dish a counter serves in some quantity; its
 * view is built lazily and then reused.
 */
package com.belratix.app.model;

import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.GroundAndWallDriveStar;

import org.json.JSONObject;

public class Cell {
    /**
     * state 1 marks a cell under construction; startTime is in seconds and is compared with
     * GameContext.now().
     */
    public int x, z, itemId, secondaryItemId, flags, quantity, state;
    public long startTime;
    public Object avatar;
    public boolean tableReserved;
    private GroundAndWallDriveStar view;

    public Cell(int x, int z, int itemId) {
        this.x = x;
        this.z = z;
        this.itemId = itemId;
    }

    /**
     * Missing keys read as 0, so an absent startTime counts as started long ago.
     */
    Cell(JSONObject data) {
        this(data.optInt("x"), data.optInt("z"), data.optInt("itemId"));
        secondaryItemId = data.optInt("secondaryItemId");
        startTime = data.optLong("startTime");
    }

    public Item getItem() {
        return itemOrEmpty(itemId);
    }

    public Item getSecondaryItem() {
        return itemOrEmpty(secondaryItemId);
    }

    private static Item itemOrEmpty(int id) {
        Item item = Item.loadById(id);
        // Never null: an unknown id gives an empty item whose category predicates are all false.
        return item != null ? item : new Item(0, new JSONObject());
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Vertex getPoint() {
        return new Vertex(x, 0, z);
    }

    public GroundAndWallDriveStar associatedView() {
        if (view == null) {
            view = new GroundAndWallDriveStar(this);
        }
        return view;
    }

    public void refreshView() {
        associatedView().refresh();
    }

    public boolean isUnderConstruction() {
        return state == 1;
    }

    public Object getAvatar() {
        return avatar;
    }

    public boolean isTableReserved() {
        return tableReserved;
    }
}

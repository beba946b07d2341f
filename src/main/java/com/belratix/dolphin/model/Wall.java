/*
 * Keeps one wall's decoration item ids in a fixed array sized by its JSON array.
 */
package com.belratix.dolphin.model;

import org.json.JSONArray;

// A wall's decoration slots, one per tile; 0 is an empty slot.
public class Wall {
    public static class RestaurantDoor {
    }

    private final int[] decorationItemIds;

    public Wall(JSONArray slots) {
        decorationItemIds = new int[slots.length()];
        for (int i = 0; i < decorationItemIds.length; ++i) {
            // Entries that are not numbers read as 0.
            decorationItemIds[i] = slots.optInt(i);
        }
    }

    public int getWidth() {
        return decorationItemIds.length;
    }

    public int getDecorationItemId(int slot) {
        return decorationItemIds[slot];
    }

    public void setDecorationItemId(int slot, int itemId) {
        // A slot beyond the width throws; the wall never grows.
        decorationItemIds[slot] = itemId;
    }
}

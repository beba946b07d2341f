/*
 * Changes queued as they happen; a harvest records the cell, the item and the counter positions.
 */
package com.belratix.dolphin.model;

public class ChangeEvent {
    public long time;

    public static class HarvestRestaurantContractCell extends ChangeEvent {
        public int x, z, itemId, counterX, counterZ;
    }
}

// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.view;

import com.belratix.app.model.Cell;

public class GroundAndWallDriveStar {
    private final Cell cell;
    public int shownItemId, shownSecondaryItemId;

    public GroundAndWallDriveStar(Cell cell) {
        this.cell = cell;
    }

    public int getItemOrientation() {
        return cell.getItem().rotation;
    }

    public void refresh() {
        shownItemId = cell.itemId;
        shownSecondaryItemId = cell.secondaryItemId;
    }
}

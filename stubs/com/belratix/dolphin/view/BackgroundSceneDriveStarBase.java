// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.view;

import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.utilities.DataReader;

public abstract class BackgroundSceneDriveStarBase {
    public DriveModel model;
    public String loadedName;

    public BackgroundSceneDriveStarBase(DriveModel model) {
        this.model = model;
    }

    public void dealloc() {
        model = null;
    }

    protected abstract String backgroundFileName();

    protected abstract void loadGroundPlot(DataReader dataReader) throws Exception;

    // Records the scene it would load; scene files are not read.
    public void loadFromLocalDrive(String name) {
        loadedName = name + "/" + backgroundFileName();
    }
}

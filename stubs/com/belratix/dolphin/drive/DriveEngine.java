// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

public class DriveEngine {
    public static DriveScene currentScene = DriveScene.instance();
}

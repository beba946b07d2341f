// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

public class DriveModel {
}

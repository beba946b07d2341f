// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.utilities;

public class DataReader {
}

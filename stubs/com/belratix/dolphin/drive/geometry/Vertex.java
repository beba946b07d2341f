// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive.geometry;

public class Vertex {
    public float x, y, z;

    public Vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

import com.belratix.dolphin.drive.geometry.Vertex;

public class BillboardPrimitive {
    public Object owner;
    public int layer, priority;
    public Vertex position, scale;
    public boolean released, deallocated;

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setPosition(float x, float y, float z) {
        position = new Vertex(x, y, z);
    }

    public void setScale(float x, float y, float z) {
        scale = new Vertex(x, y, z);
    }

    public void ownerClear() {
        owner = null;
    }

    public void ownerRelease() {
        released = true;
    }

    public void dealloc() {
        deallocated = true;
    }
}

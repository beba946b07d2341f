// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.particleSys;

import com.belratix.dolphin.drive.BillboardPrimitive;

public class ParticleEmittersBillboardPrimitive extends BillboardPrimitive {
    public String schemeFile;

    public ParticleEmittersBillboardPrimitive(Object owner) {
        this.owner = owner;
    }

    public void setSchemeFile(String schemeFile) {
        this.schemeFile = schemeFile;
    }
}

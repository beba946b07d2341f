/*
 * Builds the bakery background scene. It names the background and texture atlas files, and after
 * base loading it sets the sky gradient colour. It then switches the atlas model group to blended,
 * depth-free, sorted drawing on layer -1, and finally creates particle emitters at fixed
 * positions. Each add method appends emitters to particlePrimitives, so those methods rely on
 * constructParticles having allocated the list first. dealloc releases every emitter and empties
 * the list before the base class cleans up.
 */
package com.belratix.app.view;

import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveEngine;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.TextureManager;
import com.belratix.dolphin.drive.TextureModelGroup;
import com.belratix.dolphin.drive.images.Color;
import com.belratix.dolphin.particleSys.ParticleEmittersBillboardPrimitive;
import com.belratix.dolphin.utilities.DataReader;
import com.belratix.dolphin.view.BackgroundSceneDriveStarBase;

import java.util.ArrayList;

public class BackgroundSceneDriveStar extends BackgroundSceneDriveStarBase {
    /**
     * Null until constructParticles runs, and set back to null by dealloc.
     */
    protected ArrayList<BillboardPrimitive> particlePrimitives;

    public BackgroundSceneDriveStar(DriveModel model_) {
        super(model_);
    }

    @Override
    public void dealloc() {
        // The null check lets dealloc run even when loadFromLocalDrive never built particles.
        if (particlePrimitives != null) {
            for (BillboardPrimitive bp : particlePrimitives) {
                // Each emitter has its owner cleared and released before it frees itself.
                bp.ownerClear();
                bp.ownerRelease();
                bp.dealloc();
            }
            particlePrimitives.clear();
        }
        particlePrimitives = null;
        // Subclass emitters are freed before the base scene's resources.
        super.dealloc();
    }

    /************************************************************************/
    /*                        Resource loading.                             */
    /************************************************************************/
    @Override
    protected String backgroundFileName() {
        return "bakery_background_lights_on.s8s";
    }

    /**
     * Not an override; loadFromLocalDrive uses it to find the atlas model group.
     */
    protected String textureAtlasFileName() {
        return "bakerytextureatlastlightsoff.s8i";
    }

    // Construct bakeryParticle
    protected void addGingerbreadHouseParticles()
    {
        // Every emitter in this class uses layer 101 and priority 2 and differs only in scheme,
        // position on the y = 0 plane, and uniform scale. This first gingerbread house uses scale
        // 4.49.
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_G_house.sch");
        bp.setLayer(101);
        bp.setPosition(-7.105f, 0, -1.765f);
        float scale = 4.49f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addGingerbreadHouseTwoParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_G_house.sch");
        bp.setLayer(101);
        // Same scheme and scale as the first gingerbread house; only z moves from -1.765 to 14.1.
        bp.setPosition(-7.1f, 0, 14.1f);
        float scale = 4.49f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addGingerbreadHouseThreeParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_G_house.sch");
        bp.setLayer(101);
        bp.setPosition(0.3f, 0, -16.7f);
        float scale = 4.49f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addGingerbreadHouseFourParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_G_house.sch");
        bp.setLayer(101);
        // Shares x = 0.3 with the third house and sits 14.6 further along z (-16.7 to -31.3).
        bp.setPosition(0.3f, 0, -31.3f);
        float scale = 4.49f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addHouseParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_house.sch");
        bp.setLayer(101);
        bp.setPosition(-12.1f, 0, 0.5f);
        // The plain houses use a smaller 3.9 scale than the gingerbread houses.
        float scale = 3.9f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addHouseTwoParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_house.sch");
        bp.setLayer(101);
        bp.setPosition(10.3f, 0, -8.5f);
        float scale = 3.9f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addHouseThreeParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_house.sch");
        bp.setLayer(101);
        // Shares z = 0.5 with the first house and lies 17 units further along negative x (-12.1 to
        // -29.1).
        bp.setPosition(-29.1f, 0, 0.5f);
        float scale = 3.9f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTowerParticles()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_tower.sch");
        bp.setLayer(101);
        bp.setPosition(-1.275f, 0, -8.295f);
        // At 2.8 the tower emitter is the smallest building effect.
        float scale = 2.8f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }


    protected void addSnowParticles()
    {
        {
            // The two snow emitters mirror each other by swapping x and z, (1, 0, 19) and (19, 0,
            // 1), both at scale 1.
            ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
            bp.setSchemeFile("bakery_snow.sch");
            bp.setLayer(101);
            bp.setPosition(1, 0, 19);
            float scale = 1f;
            bp.setScale(scale, scale, scale);
            bp.priority = 2;
            particlePrimitives.add(bp);
        }
        {
            ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
            bp.setSchemeFile("bakery_snow.sch");
            bp.setLayer(101);
            bp.setPosition(19, 0, 1);
            float scale = 1f;
            bp.setScale(scale, scale, scale);
            bp.priority = 2;
            particlePrimitives.add(bp);
        }
    }

    protected void addTreeStarGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        bp.setPosition(-9.68f, 0, -0.68f);
        // The first star glow is the largest at scale 3; the second uses 2.2 and the remaining
        // four use 2.8.
        float scale = 3f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTreeStarTwoGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        bp.setPosition(-9.75f, 0, 5.95f);
        float scale = 2.2f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTreeStarThreeGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        bp.setPosition(12.455f, 0, -10.005f);
        float scale = 2.8f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTreeStarFourGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        // Shares z = -0.68 with the first star glow, further out at x = -25.25.
        bp.setPosition(-25.25f, 0, -0.68f);
        float scale = 2.8f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTreeStarFiveGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        bp.setPosition(-2.4f, 0, -26);
        float scale = 2.8f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    protected void addTreeStarSixGlowParticle()
    {
        ParticleEmittersBillboardPrimitive bp = new ParticleEmittersBillboardPrimitive(this);
        bp.setSchemeFile("bakery_star_glow.sch");
        bp.setLayer(101);
        bp.setPosition(-20.68f, 0, 12);
        float scale = 2.8f;
        bp.setScale(scale, scale, scale);
        bp.priority = 2;
        particlePrimitives.add(bp);
    }

    /**
     * Calls run in this order, which is also the order of the list and of release in dealloc: four
     * gingerbread houses, three houses, the tower, two snow emitters and six star glows, sixteen
     * in all.
     */
    protected void constructBakeryParticles()
    {
        //gingerbread houses
        addGingerbreadHouseParticles();
        addGingerbreadHouseTwoParticles();
        addGingerbreadHouseThreeParticles();
        addGingerbreadHouseFourParticles();
        //other buildings
        addHouseParticles();
        addHouseTwoParticles();
        addHouseThreeParticles();
        //tower
        addTowerParticles();
        //falling snow
        addSnowParticles();
        //tree star fx
        addTreeStarGlowParticle();
        addTreeStarTwoGlowParticle();
        addTreeStarThreeGlowParticle();
        addTreeStarFourGlowParticle();
        addTreeStarFiveGlowParticle();
        addTreeStarSixGlowParticle();
    }

    protected void constructParticles() {
        // Each call allocates a fresh list before any add method runs.
        particlePrimitives = new ArrayList<BillboardPrimitive>();
        constructBakeryParticles();
    }

    // We don't have a ground plot.
    @Override
    protected void loadGroundPlot(DataReader dataReader) throws Exception {}


    /************************************************************************/
    /*                         Overridden Methods.                          */
    /************************************************************************/

    @Override
    public void loadFromLocalDrive(String name)
    {
        // Light blue at full alpha, set on the current scene before base loading.
        DriveEngine.currentScene.topGradientColor = new Color(158, 200, 238, 255);
        super.loadFromLocalDrive(name);

        // The atlas file maps to a texture key, and the key to its model group in the scene.
        String key = TextureManager.instance.texKeyForTexFile(textureAtlasFileName());
        TextureModelGroup group = DriveScene.instance().modelGroupForTexKey(key);

        // The atlas group draws alpha-blended, without depth test or depth writes, sorted, on
        // layer -1.
        group.alphaBlend = true;
        group.ztest = false;
        group.zwrite = false;
        group.shouldSort = true;
        group.layer = -1;
        // Particles are built last, after the scene and the atlas render state are set up.
        constructParticles();
    }
}

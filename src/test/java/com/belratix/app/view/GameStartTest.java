/*
 * Launches GameActivity under Robolectric as Android would start it, then checks two things: the
 * texts its window shows, and the background scene it builds in the stubbed renderer. The second
 * test reads global state that startup must fill (DriveEngine.currentScene, DriveScene.instance(),
 * TextureManager.instance), then destroys the activity and checks that every particle primitive
 * has lost its owner and been released and deallocated.
 */
package com.belratix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.base.activity.GameActivity;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveEngine;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.TextureManager;
import com.belratix.dolphin.drive.TextureModelGroup;
import com.belratix.dolphin.drive.images.Color;
import com.belratix.dolphin.particleSys.ParticleEmittersBillboardPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The start, GameActivity launched as Android would, and its background scene.
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void startShowsTheMarketTabs() {
        // setup() runs create, start, postCreate, resume and visible, so the layout is attached
        // before the tree is walked.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Printed so a failing run shows what was actually on screen.
        System.out.println("Screen: " + texts);
        // containsAll checks presence only: order, duplicates and extra texts are ignored, but
        // each string, double spaces included, must match a whole TextView text exactly.
        assertTrue(texts.containsAll(Arrays.asList("Tables", "Counter", "Table  $100  stored: 0", "Appliances: 1")));
    }

    /**
     * Walks depth first, children in index order, and collects text from every TextView whatever
     * its visibility; views that are neither TextView nor ViewGroup are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void startLoadsTheSceneAndDestroyReleasesTheParticles() {
        // The controller is kept because destroy() is driven through it later.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        BackgroundSceneDriveStar scene = controller.get().backgroundScene;
        Color top = DriveEngine.currentScene.topGradientColor;
        // Compared as lists so a failure reports all four components at once.
        assertEquals(Arrays.asList(158, 200, 238, 255), Arrays.asList(top.r, top.g, top.b, top.a));
        // In the stubs the key is the file name without ".s8i", and the group is created on first
        // request with ztest and zwrite true, so the next assert passes only if startup set that
        // same group up.
        TextureModelGroup group = DriveScene.instance().modelGroupForTexKey(
                TextureManager.instance.texKeyForTexFile("bakerytextureatlastlightsoff.s8i"));
        assertTrue(group.alphaBlend && !group.ztest && !group.zwrite && group.shouldSort && group.layer == -1);
        // Copied because destroy sets scene.particlePrimitives to null, as asserted below; the
        // copy keeps the primitives for the checks after it.
        List<BillboardPrimitive> particles = new ArrayList<>(scene.particlePrimitives);
        assertEquals(16, particles.size());
        for (BillboardPrimitive bp : particles) {
            assertTrue(bp.layer == 101 && bp.priority == 2 && bp.owner == scene);
        }
        // Relies on creation order putting the snow emitter at index 9; any other type there fails
        // the cast.
        ParticleEmittersBillboardPrimitive snow = (ParticleEmittersBillboardPrimitive) particles.get(9);
        assertEquals("bakery_snow.sch", snow.schemeFile);
        // Exact float comparison holds because these whole numbers are stored exactly.
        assertTrue(snow.position.x == 19 && snow.position.z == 1 && snow.scale.y == 1);

        controller.destroy();
        assertNull(scene.particlePrimitives);
        for (BillboardPrimitive bp : particles) {
            assertTrue(bp.owner == null && bp.released && bp.deallocated);
        }
        // Passes as long as dealloc on a scene that never loaded throws nothing.
        new BackgroundSceneDriveStar(new DriveModel()).dealloc();
    }
}

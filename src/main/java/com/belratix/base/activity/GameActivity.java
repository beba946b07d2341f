/*
 * Starts the game: it loads game.json into GameContext, lays out a vertical screen holding the
 * market tab view, and loads the background scene, which it frees on destroy. It also shows short
 * fading image labels over the screen.
 */
package com.belratix.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belratix.app.model.GameContext;
import com.belratix.app.view.BackgroundSceneDriveStar;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.MarketTabView;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GameActivity extends Activity {
    public MarketTabView marketTabView;
    public BackgroundSceneDriveStar backgroundScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that code reached from the later steps can find the activity.
        CallCenter.setGameActivity(this);
        try (InputStream in = getAssets().open("game.json")) {
            // Must finish before MarketTabView is built, because its constructor reads the market
            // tabs and the board.
            GameContext.instance().load(in);
        } catch (IOException | JSONException e) {
            // A missing or malformed game.json stops the activity.
            throw new IllegalStateException(e);
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        marketTabView = new MarketTabView(this);
        screen.addView(marketTabView);
        setContentView(screen);
        backgroundScene = new BackgroundSceneDriveStar(new DriveModel());
        backgroundScene.loadFromLocalDrive("bakery");
    }

    @Override
    protected void onDestroy() {
        backgroundScene.dealloc();
        super.onDestroy();
    }

    // array: [frame count, image resource id...]; the image fades out at the point, then goes.
    public void showAnimatedLabel(List<Long> array, Vertex point) {
        ViewGroup screen = (ViewGroup) marketTabView.getParent();
        ImageView label = new ImageView(this);
        // Only the first image id is shown, and the point's z serves as the screen y.
        label.setImageResource(array.get(1).intValue());
        label.setX(point.x);
        label.setY(point.z);
        screen.addView(label);
        // The label removes itself from the screen once it has faded.
        label.animate().alpha(0).withEndAction(() -> screen.removeView(label));
    }
}

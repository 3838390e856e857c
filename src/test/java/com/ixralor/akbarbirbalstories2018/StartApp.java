/*
 * Calls AppTest.startApp without extending AppTest, so no test server starts and Constant keeps
 * its default URLs on localhost:8080. The test fails with a message when no list arrives within
 * startApp's wait.
 */
package com.ixralor.akbarbirbalstories2018;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, against the backend stand-in (python3 stubs/backend.py):
 * prints each row of both lists and saves the screen to target/main-screen.png. The README's
 * start command runs it; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTest.startApp();
        // startApp gives up after about 5 s, so a null adapter here means nothing usable came back
        // from the backend.
        assertNotNull("no list came from the backend", activity.recyclerViewLatest.getAdapter());
        print("Home", activity.recyclerViewHome);
        print("Latest", activity.recyclerViewLatest);

        View screen = activity.getWindow().getDecorView();
        // The NATIVE graphics mode makes draw produce real pixels, so the saved PNG shows the
        // screen. The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; if it does not, FileOutputStream throws and the
        // test fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen to target/main-screen.png");
    }

    static void print(String name, RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds a fresh holder for each position instead of reading laid-out rows, so rows
            // that are off screen print too. Every row is created with view type 0.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // Each printed line has the form "Home 1: title (category)".
            System.out.println(name + " " + (i + 1) + ": "
                    + ((TextView) holder.itemView.findViewById(R.id.text)).getText() + " ("
                    + ((TextView) holder.itemView.findViewById(R.id.textcat)).getText() + ")");
        }
    }
}

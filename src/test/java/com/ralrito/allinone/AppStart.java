/*
 * Manual run rather than a check: it asserts nothing, so it passes whenever startup, drawing and
 * writing the file succeed. The qualifiers fix a 360 by 640 dp screen at xhdpi, that is 720 by
 * 1280 pixels, and native graphics mode makes draw() produce real pixels.
 */
package com.ralrito.allinone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as Android's launcher would, prints what the home
 * screen shows and writes a picture of it to target/home.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling two seconds of looper time runs the fragment's commit, the grid's layout and
        // posted work before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecyclerView grid = activity.findViewById(R.id.rvMessages);
        // Only the grid's attached children are listed; a child with no tvName is taken to be a
        // banner wrapper.
        for (int position = 0; position < grid.getChildCount(); position++) {
            TextView name = grid.getChildAt(position).findViewById(R.id.tvName);
            System.out.println(position + ": " + (name != null ? name.getText() : "[banner across both columns]"));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero, as before layout.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the stream fails with an
        // IOException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: target/home.png");
    }
}

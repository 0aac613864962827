package com.apps.jhumri.textmanager;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app's launcher, FileListing, under Robolectric (the host here), prints what it lists
 * and draws its screen to target/FileListing.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void fileListing() throws Exception {
        FileListing listing = Robolectric.buildActivity(FileListing.class).setup().get();
        // Runs posted work on the main looper so the list is filled before it is printed and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(listing.getTitle() + ": " + AppTest.items((ListView) listing.findViewById(R.id.list)));
        View screen = listing.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the size comes from the layout done
        // by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist, or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/FileListing.png");
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

package com.unionpay.mobile.ui.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the pay UI's images by id; each is an image file named after its id beside this class.
 */
public final class ResourceResolver {
    /**
     * One instance is shared by all callers and holds only the most recently passed Context.
     */
    private static ResourceResolver instance;
    private final Context context;

    private ResourceResolver(Context context) {
        this.context = context;
    }

    public static synchronized ResourceResolver getInstance(Context context) {
        // Compared by identity, so a different Context object always replaces the instance.
        if (instance == null || instance.context != context) {
            instance = new ResourceResolver(context);
        }
        return instance;
    }

    /**
     * @return the image with this id at the given size (-1 keeps the image's own), or null when
     * there is no such image
     */
    public Drawable resolve(int id, int width, int height) {
        // Looked up relative to this class's package, e.g. id 7 loads 7.png; the stream is closed
        // on every path.
        try (InputStream in = ResourceResolver.class.getResourceAsStream(id + ".png")) {
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Scales only when both sizes are positive, so -1 or 0 in either keeps the decoded
            // size.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}

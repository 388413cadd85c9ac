package imaging;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource into an image view: ImageLoader.with(context).load(id)
 * .placeholder(id).into(view). The placeholder is shown first and stays when the image cannot be
 * loaded.
 */
public class ImageLoader {

    private final Context context;
    private int resourceId = 0;
    private int placeholderId = 0;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public ImageLoader placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (placeholderId != 0) {
            // Shown before the load, so it remains when the drawable cannot be loaded.
            view.setImageResource(placeholderId);
        }
        // Without a context or a resource id only the placeholder is set; 0 means no image.
        if (context == null || resourceId == 0) {
            return;
        }
        try {
            view.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
        } catch (Exception | OutOfMemoryError ex) {
            // the placeholder stays
        }
    }
}

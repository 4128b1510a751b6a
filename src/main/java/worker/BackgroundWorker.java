package worker;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache as a view collection opens, so its components' images are fetched
 * afresh rather than shown from an older copy kept under the same URL. Glide only clears its disk
 * cache off the main thread, so execute must be called from a background thread.
 */
public final class BackgroundWorker {
    private final Context context;

    private BackgroundWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BackgroundWorker from(Context context) {
        return new BackgroundWorker(context);
    }

    public final void execute() {
        Glide.get(this.context).clearDiskCache();
    }
}

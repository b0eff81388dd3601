/*
 * Volley image cache backed by an LRU map from URL to Bitmap, with its size budget counted in
 * kilobytes.
 */
package tv.talnolio.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private BitmapLruCache ( int maxSize ) {
        super ( maxSize );
    }

    public BitmapLruCache () {
        // The budget is one eighth of the heap limit in KB, e.g. a 64 MB limit gives 65536 / 8 =
        // 8192 KB.
        this ( ( int ) ( Runtime.getRuntime ().maxMemory () / 1024L ) / 8 );
    }

    @Override
    protected int sizeOf ( String key, Bitmap value ) {
        // Measures each bitmap in KB to match the budget, e.g. 400-byte rows times 100 rows give
        // 40000 / 1024 = 39.
        return value.getRowBytes () * value.getHeight () / 1024;
    }

    @Override
    public Bitmap getBitmap ( String url ) {
        return get ( url );
    }

    @Override
    public void putBitmap ( String url, Bitmap bitmap ) {
        put ( url, bitmap );
    }
}

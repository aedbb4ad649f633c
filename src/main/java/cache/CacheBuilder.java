package cache;

import android.content.Context;

import app.serialization.ObjectCodec;

import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.SizeOf;

/**
 * Builds a Cache with DualCache: entries kept by reference in RAM up to ramSize (as measured by
 * sizeCalculator) and written as text to the app's private files up to the disk size.
 */
public final class CacheBuilder
{
    private static final int APP_VERSION = 1;

    private final String name;
    public RamMode ramMode;
    public int ramSize;
    public ObjectCodec sizeCalculator;
    private int diskSize;
    private ObjectCodec diskSerializer;
    private Context context;

    public CacheBuilder(final String name)
    {
        this.name = name;
    }

    public void useDisk(final int diskSize, final ObjectCodec serializer, final Context context)
    {
        this.diskSize = diskSize;
        this.diskSerializer = serializer;
        this.context = context;
    }

    public Cache build()
    {
        final ObjectCodec sizes = sizeCalculator;
        final ObjectCodec codec = diskSerializer;
        final Builder<Object> builder = new Builder<Object>(name, APP_VERSION);
        // ENABLE_WITH_REFERENCE, the only RamMode, keeps the entries themselves in RAM.
        builder.useReferenceInRam(ramSize, new SizeOf<Object>()
        {
            @Override
            public int sizeOf(final Object object)
            {
                return sizes.h(object);
            }
        });
        builder.useSerializerInDisk(diskSize, true, new CacheSerializer<Object>()
        {
            @Override
            public Object fromString(final String data)
            {
                return codec.n(data);
            }

            @Override
            public String toString(final Object object)
            {
                return codec.o(object);
            }
        }, context);
        return new Cache(builder.build());
    }
}

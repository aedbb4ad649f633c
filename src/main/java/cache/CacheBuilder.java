package cache;

import android.content.Context;

import app.serialization.ObjectCodec;

import com.vincentbrison.openlibraries.android.dualcache.Builder;

/**
 * Builds a Cache with DualCache: entries kept by reference in RAM up to ramSize (as measured by
 * sizeCalculator) and written as text to the app's private files up to the disk size. ObjectCodec
 * is DualCache's SizeOf and CacheSerializer (o5.SizeOfBridge, o5.CacheSerializerBridge).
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
        final Builder<Object> builder = new Builder<Object>(name, APP_VERSION);
        // ENABLE_WITH_REFERENCE, the only RamMode, keeps the entries themselves in RAM.
        builder.useReferenceInRam(ramSize, sizeCalculator);
        builder.useSerializerInDisk(diskSize, true, diskSerializer, context);
        return new Cache(builder.build());
    }
}

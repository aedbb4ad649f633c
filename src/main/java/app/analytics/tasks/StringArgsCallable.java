/*
 * Runs one of two AppInstanceStore lookups on service.c.o with three string arguments, picked by
 * kind: kinds 0 and 1 both call findEntries, while 2 and every other value call findRecords.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzhq;
import com.google.android.gms.measurement.internal.zzni;

import java.util.concurrent.Callable;

public final class StringArgsCallable implements Callable {
    public final int kind;
    public final String param1;
    public final String param2;
    public final String param3;
    public final zzhq owner;

    public StringArgsCallable(zzhq owner, String param1, String param2, String param3, int kind) {
        this.kind = kind;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        String first = this.param1;
        // The strings reach the store in constructor order, param1, param2, param3, although they
        // are read here in a different order.
        String third = this.param3;
        String second = this.param2;
        zzhq service = this.owner;
        switch (i) {
            case 0:
                service.c.U();
                AppInstanceStore store = service.c.o;
                // U() on service.c and then zzni.h(store) are called before every lookup, in each
                // branch alike.
                zzni.h(store);
                return store.findEntries(first, second, third);
            case 1:
                service.c.U();
                AppInstanceStore store2 = service.c.o;
                zzni.h(store2);
                return store2.findEntries(first, second, third);
            case 2:
                service.c.U();
                AppInstanceStore store3 = service.c.o;
                zzni.h(store3);
                return store3.findRecords(first, second, third);
            default:
                service.c.U();
                AppInstanceStore store4 = service.c.o;
                zzni.h(store4);
                return store4.findRecords(first, second, third);
        }
    }
}

/*
 * Declares a data source with a coroutine-style collect call and a current data state.
 */
package app.state2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface DataSource {
    Object collect(Function2 function2, Continuation continuation);

    data.DataState getData();
}

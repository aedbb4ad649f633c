/*
 * Tests each dispatched value with the matcher and hands the sink either a state built from the
 * matcher's code on a match or the fixed X0.a_2.a state otherwise.
 */
package app.calc.result;

import r6.j_2;
import r6.s_2;
import r6.t_2;

public final class ResultDispatcher {

    public final ValueMatcher source;
    public final t_2 sink;

    public ResultDispatcher(ValueMatcher source, t_2 sink) {
        this.source = source;
        this.sink = sink;
    }

    public final void dispatch(Object value) {
        ValueMatcher evaluator = source;

        X0.c_2 state = evaluator.matches(value)
                ? new X0.b_2(evaluator.getCode())
                : X0.a_2.a;

        // The sink must be an s_2 at runtime, or this cast throws ClassCastException.
        j_2 dataSink = (s_2) sink;

        dataSink.p(state);
    }
}

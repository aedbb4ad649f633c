/*
 * Computes one statistic over the accumulated BigDecimal values, chosen by mode: average, standard
 * deviation, sum or variance, each through MathUtils with the context's settings.
 */
package app.calc;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class StatisticsAccumulator extends ValueAccumulator {
    /**
     * 0 means average, 1 standard deviation, 2 sum, and any other value variance.
     */
    public final int mode;

    public StatisticsAccumulator(ExecutionContext executionContext, int i) {
        super(executionContext);
        this.mode = i;
    }

    @Override
    public BigDecimal computeStatistic() {
        ArrayList<BigDecimal> arrayList = this.values;
        int i = this.mode;
        ExecutionContext executionContext = this.context;
        BigDecimal bigDecimal = null;
        switch (i) {
            case 0:
                // Once an infinity entry has been seen, the statistic is not computed and null is
                // returned.
                if (!this.infinite) {
                    try {
                        return MathUtils.avg(arrayList, executionContext.getMathContext());
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    return null;
                }
            case 1:
                if (!this.infinite) {
                    try {
                        // Unlike the other modes, stdev receives the whole execution context
                        // rather than only its MathContext.
                        return MathUtils.stdev(arrayList, executionContext);
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    return null;
                }
            case 2:
                if (!this.infinite) {
                    try {
                        return MathUtils.sum(arrayList, executionContext.getMathContext());
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    return null;
                }
            default:
                if (!this.infinite) {
                    try {
                        return MathUtils.var(arrayList, executionContext.getMathContext());
                    } catch (Exception e) {
                        return null;
                    }
                }
                // Reached only when infinite is set, so variance mode then returns null too.
                return bigDecimal;
        }
    }
}

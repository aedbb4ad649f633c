/*
 * Derives a tax share from the sum of the accumulated values. The constructor fixes the parent
 * mode at 2, so super.computeStatistic returns the sum. taxMode then picks whether that sum is
 * split with splitExcludingPercent or splitIncludingPercent, using the context's tax rate,
 * rounding mode and accuracy.
 */
package app.calc;

import android.text.TextUtils;

import app.compat.CompatUtils;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class TaxedStatistics extends StatisticsAccumulator {
    /**
     * 0 selects splitExcludingPercent and any other value selects splitIncludingPercent; only the
     * first element of the returned pair is kept.
     */
    public final int taxMode;

    public TaxedStatistics(ExecutionContext executionContext, int i) {
        super(executionContext, 2);
        this.taxMode = i;
    }

    @Override
    public final BigDecimal computeStatistic() {
        int i = this.taxMode;
        BigDecimal bigDecimal = null;
        ExecutionContext executionContext = this.context;
        switch (i) {
            case 0:
                // The tax rate string must be non-empty and numeric; a non-numeric rate makes the
                // BigDecimal constructor throw NumberFormatException, which is not caught here.
                if (!TextUtils.isEmpty(executionContext.getTaxRate())) {
                    BigDecimal bigDecimal2 = new BigDecimal(executionContext.getTaxRate());
                    // compareTo ignores scale, so a rate of "0.00" also counts as zero and the
                    // result stays null.
                    if (BigDecimal.ZERO.compareTo(bigDecimal2) != 0) {
                        BigDecimal superResult = super.computeStatistic();
                        // A null sum, for example after an infinity entry, leaves the result null.
                        if (superResult != null) {
                            if (TextUtils.isEmpty(executionContext.getTaxRate())) {
                                bigDecimal = superResult;
                            } else {
                                // If the split throws, the exception is swallowed and null is
                                // returned.
                                try {
                                    bigDecimal = CompatUtils.splitExcludingPercent(superResult, bigDecimal2, executionContext.getTaxRoundingMode(), executionContext.getTaxAccuracy()).first;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                return bigDecimal;
            default:
                if (!TextUtils.isEmpty(executionContext.getTaxRate())) {
                    BigDecimal bigDecimal3 = new BigDecimal(executionContext.getTaxRate());
                    if (BigDecimal.ZERO.compareTo(bigDecimal3) != 0) {
                        BigDecimal superResult2 = super.computeStatistic();
                        if (superResult2 != null) {
                            if (TextUtils.isEmpty(executionContext.getTaxRate())) {
                                bigDecimal = superResult2;
                            } else {
                                try {
                                    bigDecimal = CompatUtils.splitIncludingPercent(superResult2, bigDecimal3, executionContext.getTaxRoundingMode(), executionContext.getTaxAccuracy()).first;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                return bigDecimal;
        }
    }
}

package summary;

import java.math.BigDecimal;

import app.calc.NumericResult;

/**
 * The total of a shared text: collects the answers as they are written and gives the statistic of
 * the chosen summary type.
 */
public final class Summarizer {

    public final NumericResult result;

    public Summarizer(NumericResult result) {
        this.result = result;
    }

    public void add(String answer) {
        result.addParsed(answer);
    }

    public BigDecimal getResult() {
        return result.computeStatistic();
    }
}

package invocation;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.FunctionRegistry;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The arguments of one function call, in call order. An argument is a Double, a BigDecimal or a
 * ValueToken (a line reference or a variable), resolved against the context when read.
 */
public final class FunctionCall {

    public final ArrayList<Object> arguments;

    /** An empty call with room for the given number of arguments. */
    public FunctionCall(int capacity) {
        this.arguments = new ArrayList<>(capacity);
    }

    /** A call with the single argument value. */
    public FunctionCall(double value) {
        this.arguments = new ArrayList<>(1);
        this.arguments.add(value);
    }

    public void addValue(double value) {
        this.arguments.add(value);
    }

    public void addArgument(double value) {
        this.arguments.add(value);
    }

    /** True when the call has an argument at the given index. */
    public boolean hasArgument(int index) {
        return this.arguments.size() > index;
    }

    public BigDecimal firstAsBigDecimal(ExecutionContext context) {
        return FunctionRegistry.toBigDecimal(context, this.arguments.get(0));
    }

    public BigDecimal evaluateFirstArgument(ExecutionContext context) {
        return firstAsBigDecimal(context);
    }

    /** The first argument as a double. */
    public double evaluateArgument(ExecutionContext context) {
        return BuiltInFunctions.toDouble(context, this.arguments.get(0));
    }
}

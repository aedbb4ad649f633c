package app.calc.render;

import com.aldelio.notecal.engine.ExecutionContext;

/** Interface that provides ExecutionContext. */
public interface ContextHolder {

    /** @return execution context. */
    ExecutionContext getExecutionContext();
}

package mapping;

import io.reactivex.functions.Function;

/**
 * Passes the editor's rendered text on to the view: kind 0 the results column, kind 1 the line
 * numbers. Both hand the spanned text over unchanged.
 */
public final class Mapper implements Function<Object, Object> {
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object text) {
        return (CharSequence) text;
    }
}

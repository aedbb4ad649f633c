package proto;

/** Kind of a stored diff delta; the number is its wire value. */
public enum DeltaType {
    CHANGE(0), DELETE(1), INSERT(2);

    public final int number;

    DeltaType(int number) {
        this.number = number;
    }

    static DeltaType forNumber(int number) {
        for (DeltaType t : values()) {
            if (t.number == number) {
                return t;
            }
        }
        return CHANGE;
    }
}

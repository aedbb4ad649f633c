package l2;

/** The range bar's change listener: a receives the new pin value. */
public interface RangeBarChangeListener {

  void a(int value);
}

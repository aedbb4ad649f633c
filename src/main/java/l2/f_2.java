package l2;

/** The range bar's change listener under its shipped short name: a receives the new pin value. */
public interface f_2 {

  void a(int value);
}

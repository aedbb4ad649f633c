package future;

/** Type in CommonUtils' abstract future helpers; carries nothing itself. */
public class FutureState {
}

package target;

/** Result of CommonUtils.transform. */
public class TargetValue {
}

package source;

/** Input of CommonUtils.transform. */
public class SourceValue {
}

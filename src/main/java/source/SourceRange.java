package source;

/** The part of a source a ViewDelegate connection reads. */
public class SourceRange {
}

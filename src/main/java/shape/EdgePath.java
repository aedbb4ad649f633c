package shape;

/** Path an edge treatment draws into (CommonUtils.buildEdgePath). */
public class EdgePath {
}

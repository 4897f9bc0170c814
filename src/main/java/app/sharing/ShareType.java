/*
 * Maps each share kind to a text label, which toString returns, and an int code; fromInt turns a
 * code back into its constant.
 */
package app.sharing;

@Deprecated
public enum ShareType {

    UNKNOWN("unknown", 0),
    OPEN_GRAPH("open_graph", 1),
    PAGE("page", 2);


    private String label;
    private int value;

    public static ShareType DEFAULT = ShareType.UNKNOWN;

    ShareType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns null, not DEFAULT, when no constant has
     * the code, e.g. fromInt(3).
     */
    public static ShareType fromInt(int value) {
        for (ShareType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}

// Stand-in for the IDE SDK's ListStructure: the IDE is not served here, so this is a plain list.
package oracle.javatools.data;

import java.util.ArrayList;

/**
 * An ordered list of values kept in a HashStructure.
 */
public final class ListStructure extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;

    private ListStructure() {
    }

    public static ListStructure newInstance() {
        return new ListStructure();
    }
}

// Stand-in for the IDE SDK's AbstractHashDependable: the IDE is not served here, so a dependable is a URL kept in a hash.
package oracle.jdeveloper.deploy.dt;

import oracle.ide.model.Dependable;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * A dependable whose state is kept in a HashStructure, such as a jar given by its URL.
 */
public abstract class AbstractHashDependable extends HashStructureAdapter implements Dependable {
    /**
     * Key of the dependable's URL in its hash.
     */
    public static final String URL_KEY = "url";

    protected AbstractHashDependable(HashStructure hash) {
        super(hash);
    }

    /**
     * The URL the dependable points at.
     */
    public Object getSource() {
        return _hash.getObject(URL_KEY);
    }

    /**
     * Makes the dependable that a stored hash describes.
     */
    public static AbstractHashDependable createDependable(HashStructure hash) {
        return new AbstractHashDependable(hash) {
        };
    }

    @Override
    public String toString() {
        return String.valueOf(getSource());
    }
}

// Stand-in for the IDE SDK's Contributor: the IDE is not served here, so a contributor is a type and a location.
package oracle.jdeveloper.deploy.common;

import java.net.URL;

/**
 * A source of files for a packaging group, such as a project's output directory.
 */
public final class Contributor {
    private final int type;
    private final URL location;

    public Contributor(int type, URL location) {
        this.type = type;
        this.location = location;
    }

    /**
     * The kind of source.
     */
    public int getType() {
        return type;
    }

    /**
     * Where the files are, or null for a kind that needs none.
     */
    public URL getLocation() {
        return location;
    }
}

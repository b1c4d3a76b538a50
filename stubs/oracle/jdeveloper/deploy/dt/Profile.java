// Stand-in for the IDE SDK's deployment Profile: the IDE is not served here, so a profile is its hash.
package oracle.jdeveloper.deploy.dt;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.jdevimpl.deploy.common.DependableContainer;

/**
 * A deployment profile, kept in a HashStructure.
 */
public abstract class Profile extends HashStructureAdapter {
    /**
     * Key of the profile's own list of dependable hashes.
     */
    public static final String PROFILE_DEPENDENCIES = DependableContainer.DEPENDENCY_KEY;
    private static final String NAME_KEY = "name";

    protected Profile() {
        super(HashStructure.newInstance());
    }

    protected Profile(HashStructure hash) {
        super(hash);
    }

    /**
     * The profile's name.
     */
    public String getName() {
        return (String) _hash.getObject(NAME_KEY);
    }

    /**
     * Names the profile.
     */
    public void setName(String name) {
        _hash.putObject(NAME_KEY, name);
    }
}

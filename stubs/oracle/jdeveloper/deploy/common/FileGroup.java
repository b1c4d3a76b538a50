// Stand-in for the IDE SDK's FileGroup: the IDE is not served here.
package oracle.jdeveloper.deploy.common;

/**
 * A named group of files of an archive profile.
 */
public abstract class FileGroup {
    private final String internalName;
    private final String displayName;

    protected FileGroup(String internalName, String displayName) {
        this.internalName = internalName;
        this.displayName = displayName;
    }

    /**
     * The kind of group.
     */
    public abstract int type();

    /**
     * The name the group is found by.
     */
    public String getInternalName() {
        return internalName;
    }

    /**
     * The name shown to the user.
     */
    public String getDisplayName() {
        return displayName;
    }

    abstract FileGroup copy();
}

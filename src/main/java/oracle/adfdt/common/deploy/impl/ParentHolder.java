package oracle.adfdt.common.deploy.impl;

import oracle.ide.model.DataContainer;

/**
 * Hands the container that a new ADF Library profile is created for to its initArchiveProfile.
 */
public final class ParentHolder {
    /**
     * The parent container of the profile being created on this thread; empty otherwise.
     */
    static final ThreadLocal<DataContainer> tlParent = new ThreadLocal<DataContainer>();

    private ParentHolder() {
    }

    /**
     * Creates and initializes a new ADF Library profile for a parent container, such as a project,
     * so that it starts with the parent's dependencies.
     * @param parent the container the profile belongs to.
     * @param name the profile's name.
     * @return the new profile.
     */
    public static AdfLibraryProfile createProfile(DataContainer parent, String name) {
        // Set before the constructor and initArchiveProfile run, because the parent reaches
        // initArchiveProfile only through tlParent.
        tlParent.set(parent);
        try {
            AdfLibraryProfile profile = new AdfLibraryProfile();
            profile.setName(name);
            // Only the parent's class is passed here.
            profile.initArchiveProfile(parent.getClass());
            return profile;
        } finally {
            // Cleared in finally so that a failed create leaves no parent behind for the next
            // profile made on this thread.
            tlParent.remove();
        }
    }
}

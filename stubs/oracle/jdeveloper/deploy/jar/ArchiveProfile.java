// Stand-in for the IDE SDK's ArchiveProfile: the IDE is not served here, so the file groups are kept in the profile's hash.
package oracle.jdeveloper.deploy.jar;

import oracle.ide.model.DataContainer;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.common.Contributor;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.common.SelectionRules;
import oracle.jdeveloper.deploy.dt.Profile;

/**
 * A profile that packages file groups into an archive.
 */
public class ArchiveProfile extends Profile {
    private static final String FILE_GROUPS_KEY = "fileGroups";

    public ArchiveProfile() {
        super();
    }

    public ArchiveProfile(HashStructure hash) {
        super(hash);
    }

    /**
     * The stored file groups; none when nothing was stored.
     */
    public FileGroups getFileGroups() {
        FileGroups groups = (FileGroups) _hash.getObject(FILE_GROUPS_KEY);
        return groups != null ? groups : new FileGroups();
    }

    /**
     * Stores the file groups.
     */
    public void setFileGroups(FileGroups fileGroups) {
        _hash.putObject(FILE_GROUPS_KEY, fileGroups);
    }

    /**
     * The packaging group of that name among getFileGroups(), or null.
     */
    public PackagingFileGroup findPackagingFileGroup(String name) {
        return getFileGroups().findPackagingFileGroup(name);
    }

    /**
     * Stores the groups of a new profile: a "project-output" group with the default rules, the
     * project's output directory (type 2) and its project dependencies (type 7).
     */
    protected void initArchiveProfile(Class<? extends DataContainer> profileContainerClass) {
        PackagingFileGroup group = new PackagingFileGroup("project-output", "Project Output",
                                                          SelectionRules.newDefaultSelectionRules());
        group.addContributor(new Contributor(2, null));
        group.addContributor(new Contributor(7, null));
        FileGroups groups = new FileGroups();
        groups.getGroups().add(group);
        _hash.putObject(FILE_GROUPS_KEY, groups);
    }
}

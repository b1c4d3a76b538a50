// Stand-in for the IDE SDK's FileGroups: the IDE is not served here, so this is a list of groups.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The file groups of an archive profile.
 */
public class FileGroups {
    private final List<FileGroup> groups = new ArrayList<FileGroup>();

    /**
     * The groups, in order; changing the list changes these groups.
     */
    public List<FileGroup> getGroups() {
        return groups;
    }

    /**
     * The packaging group of that name, or null.
     */
    public PackagingFileGroup findPackagingFileGroup(String name) {
        for (FileGroup group : groups) {
            if (group.type() == 1 && group.getInternalName().equals(name)) {
                return (PackagingFileGroup) group;
            }
        }
        return null;
    }

    /**
     * Copies every group, its contributors and its rules into the target, or into new groups
     * when the target is null.
     * @return the groups copied into.
     */
    public FileGroups copyTo(FileGroups target) {
        FileGroups copy = target != null ? target : new FileGroups();
        for (FileGroup group : groups) {
            copy.groups.add(group.copy());
        }
        return copy;
    }
}

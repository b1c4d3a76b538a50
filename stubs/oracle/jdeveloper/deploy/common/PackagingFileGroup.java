// Stand-in for the IDE SDK's PackagingFileGroup: the IDE is not served here, so it keeps a list of contributors and its rules.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A group of files packaged from its contributors and chosen by its filters.
 */
public class PackagingFileGroup extends FileGroup {
    private final List<Contributor> contributors = new ArrayList<Contributor>();
    private final SelectionRules filters;

    public PackagingFileGroup(String internalName, String displayName, SelectionRules filters) {
        super(internalName, displayName);
        this.filters = filters;
    }

    /**
     * Packaging groups are of type 1.
     */
    public int type() {
        return 1;
    }

    /**
     * The contributors, in order; changing the array changes nothing stored.
     */
    public Contributor[] getContributors() {
        return contributors.toArray(new Contributor[0]);
    }

    /**
     * Replaces the contributors.
     */
    public void setContributors(Contributor[] newContributors) {
        contributors.clear();
        contributors.addAll(Arrays.asList(newContributors));
    }

    /**
     * Appends a contributor.
     */
    public void addContributor(Contributor contributor) {
        contributors.add(contributor);
    }

    /**
     * The rules that choose the group's files.
     */
    public SelectionRules getFilters() {
        return filters;
    }

    FileGroup copy() {
        PackagingFileGroup copy = new PackagingFileGroup(getInternalName(), getDisplayName(), filters.copy());
        copy.setContributors(getContributors());
        return copy;
    }
}

/*
 * Defines the archive profile for ADF Library JARs, keeping its options (connection details,
 * validation flag, manifest classpath, excluded connections) as keys in the profile's
 * HashStructure and exposing them through AdfLibraryProfileOptions. Library dependencies live
 * under LIBDEPS_KEY; a private StorageAccessor hands DependencyConfiguration a proxy copy of that
 * structure, and addDependency and removeDependency write the proxy back after changing it.
 * getFileGroups normally returns a merged copy that adds filters, default selection rules and
 * dependent projects' output directories. Methods that must edit the stored groups set the
 * _selfQuery flag and restore it in finally, which makes getFileGroups return the stored groups
 * instead.
 */
package oracle.adfdt.common.deploy.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.common.deploy.AdfLibraryProfileOptions;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.deploy.common.Contributor;
import oracle.jdeveloper.deploy.common.FileGroup;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.common.SelectionRule;
import oracle.jdeveloper.deploy.common.SelectionRules;
import oracle.jdeveloper.deploy.dt.AbstractHashDependable;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdevimpl.deploy.common.DependableContainer;

/**
 * Archive profile for ADF Library JARs.
 */
public class AdfLibraryProfile extends ArchiveProfile implements AdfLibraryProfileOptions 
{
    // Set while the configured file groups are queried directly, so getFileGroups() returns them unmerged.
    boolean _selfQuery = false;
    
    /**
     * Key in _hash for the library dependency structure; StorageAccessor republishes it under
     * DependencyConfiguration.DATA_KEY in its proxy, and saveLibDepsFromProxy stores it back here.
     */
    static final String LIBDEPS_KEY = "LibraryDependencies";
    private final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Created lazily by getStorageAccessor and then reused, so the proxy that
     * DependencyConfiguration edits is the same one saveLibDepsFromProxy later writes back.
     */
    private StorageAccessor storageAccessor = null;
    /**
     * Stays null when no preferences hook is registered; applyJarProfileShapingPreferences then
     * treats both preferences as false.
     */
    private AdfLibraryJarProfilePreferences jarProfilePrefs = null;
    
    /**
     * Keys for the option values in _hash; each getter supplies its own default when its key is
     * absent.
     */
    private static final String NON_REUSABLES = "adflib-nonReusablesError";
    private static final String CONN_DETAILS ="adflib-connectionDetails";
    private static final String MANIFEST_CP = "adflib-manifestClasspath";
    private static final String EXCLUDED_CONN = "adflib-excludedConnections";

    public AdfLibraryProfile() {
        super();
        initJarProfilePreference();
    }

    public AdfLibraryProfile(HashStructure hash) {
        super(hash);
        initJarProfilePreference();
    }

    /**
     * Looks the hook up once per construction, so both constructors end with the same preference
     * state.
     */
    private void initJarProfilePreference() {
        AdfLibraryJarProfilePreferencesHook pHook = (AdfLibraryJarProfilePreferencesHook) ExtensionRegistry.getExtensionRegistry().getHook(AdfLibraryJarProfilePreferencesHook.NAME);
        if (pHook != null) {
            jarProfilePrefs = pHook.getAdfLibraryJarProfilePreferences();
        }
    }

    /**
     * Builds a one-line summary used only for FINE logging; its file group part shows whatever
     * getFileGroups returns, which is the merged copy unless _selfQuery is set.
     */
    public String toDebugString() {
        StringBuilder buf = new StringBuilder();
        buf.append("Name:" + getName());
        buf.append(", ConnectionDetails:" + isConnectionDetails());
        buf.append(", ValidationAnError:" + isValidationAnError());
        buf.append(", ManifestClasspath:" + isManifestClasspath());
        buf.append(", ProjectDependencies:" + isProjectDependencies());
        buf.append(", BuildOutputs:" + getBuildOutputs());
        buf.append(", ProfileDependencies:" + getProfileDependencies());
        buf.append(", ExcludedConnections:" + getExcludedConnections());
        buf.append(", FileGroups:[");

        for (FileGroup group : getFileGroups().getGroups()){
            buf.append("groupType=" + group.type() 
                       + " name=" + group.getInternalName() + " display=" + group.getDisplayName() + " ");
            // Only groups of type 1 are cast to PackagingFileGroup and have their contributors and
            // filters printed; a rule of type 0 prints with "+", any other type with "-".
            if (group.type() == 1) {
                PackagingFileGroup pfg = (PackagingFileGroup) group;
                for (Contributor c :  pfg.getContributors()) {
                    buf.append("pType=" + c.getType() + " pLoc=" + c.getLocation() + " ");
                }
                for (SelectionRule rule : pfg.getFilters().getRules()) {
                    buf.append((rule.getType() == 0 ? "+" : "-") + rule.getPattern() + " ");
                }
            }
        }
        buf.append("]");
        return buf.toString();
    }
    
    /** 
     *  Gets if include database connections' details is checked.
     */
    public boolean isConnectionDetails() {
        return _hash.getBoolean(CONN_DETAILS, false);
    }

    /** 
     * If validation of reusable classes is checked (default is true).
     */
    public boolean isValidationAnError() {
        // The true default only applies to stored profiles lacking the key, because
        // initArchiveProfile writes false for new profiles.
        return _hash.getBoolean(NON_REUSABLES, true);
    }

    /**
     * If create Manifest class path is checked.
     */ 
    public boolean isManifestClasspath() {
        return _hash.getBoolean(MANIFEST_CP, false);
    }
    
    /** 
     * Return the list of projects configured as dependencies that 
     * only get contributed via their output directories.
     * @return List<Project> entries with project references
     */
    public List<Project> getBuildOutputs() {
        // When the stored structure or its dependencyList is missing, this returns the empty list
        // without building a DependencyConfiguration.
        HashStructure  depHash = _hash.getHashStructure(LIBDEPS_KEY);
        if (depHash != null && depHash.getListStructure("dependencyList") != null) {
            List<Project> ret = new  ArrayList<Project>();
            DependencyConfiguration dcOut = DependencyConfiguration.getInstance(getStorageAccessor());
            Iterator<Dependable> iterDep = dcOut.getDependencies();
            while (iterDep.hasNext()) {
                Dependable dep = iterDep.next();
                // Non-hash dependables whose source is a Project count as build outputs here;
                // getProfileDependencies keeps the AbstractHashDependable entries, so the two
                // methods split one dependency list.
                if (!(dep instanceof AbstractHashDependable) && dep.getSource() instanceof Project) {
                    ret.add((Project)dep.getSource());
                }
            }
            // Returns the shared immutable empty list instead of the empty ArrayList, so callers
            // must not add to the result.
            if (ret.size() == 0) {
                return Collections.emptyList();
            }
            return ret;
        }
        return Collections.emptyList();
    }
    
    /**
     * Return indication of whether build output is selected (deprecate)
     */
    @Deprecated()
    public boolean isProjectDependencies() {
        // The old value is saved and restored rather than reset to false, because
        // setProjectDependencies calls this while the flag is already true; any getFileGroups call
        // made while finding the group sees the stored groups.
        boolean oldSelf = _selfQuery;
        _selfQuery = true;
        try {
            PackagingFileGroup fileGroup = this.findPackagingFileGroup("project-output");
            if (fileGroup != null) {
                for (Contributor contrib : fileGroup.getContributors()) {
                    // True only when the project-output group holds a contributor of type 7 with a
                    // null location; a missing group yields false.
                    if (7 == contrib.getType() && contrib.getLocation() == null) {
                        return true;
                    }
                }
            }
        } finally{
            _selfQuery = oldSelf;
        }
        return false;
    }

    /**
     * The set of excluded connections.
     */
    public Set<String> getExcludedConnections() {
        // A LinkedHashSet keeps the stored order and drops duplicates, e.g. stored ["a","b","a"]
        // gives {a, b}; an absent or empty list gives the immutable empty set.
        Collection<String> list = _hash.getAsList(EXCLUDED_CONN);
        if (list != null && list.size() > 0) {
            return new LinkedHashSet<String>(list);
        }
        return Collections.emptySet();
    }

    @Override
    protected void initArchiveProfile(Class<? extends DataContainer> profileContainerClass) {
        // Under _selfQuery the super call and the edits work on the stored groups: a type 5
        // contributor with null location is added and every type 7 contributor with null location
        // is removed. The super call must leave a project-output group, since it is used without a
        // null check.
        boolean oldSelf = _selfQuery;
        _selfQuery = true;
        try {
            super.initArchiveProfile(profileContainerClass);
            PackagingFileGroup fileGroup = this.findPackagingFileGroup("project-output");
            fileGroup.addContributor(new Contributor(5, null));
            removeProjectDependencies(fileGroup);
        } finally {
            _selfQuery = oldSelf;
        }
        // Copy the parent's project dependencies into this profile
        DataContainer parent = ParentHolder.tlParent.get();
        // When a parent container is supplied through ParentHolder.tlParent, its
        // DependencyConfiguration data becomes this profile's library dependencies, stored as the
        // result of copyTo(null); with no parent or no data nothing is written.
        if (parent != null) {
            HashStructure parentStruct = parent.getProperties();
            HashStructure projDeps = parentStruct.getHashStructure(DependencyConfiguration.DATA_KEY);
            if ( projDeps != null) {
                _hash.putHashStructure(LIBDEPS_KEY, projDeps.copyTo(null));
            }
        }
        // Shaping preferences are applied first, then validation is forced to false, so a new
        // profile always starts with isValidationAnError false.
        applyJarProfileShapingPreferences();
        setIsValidationAnError(false);
        if (logger.isLoggable(Level.FINE)) logger.fine(toDebugString());
    }
    
    private void applyJarProfileShapingPreferences() {
        boolean setConnName = false;
        boolean excludeRootElem = false;
        if (jarProfilePrefs != null) {
            // <jarprofile-connectionsName>true</jarprofile-connectionsName>
            setConnName = jarProfilePrefs.getJarProfileConnectionsName();
    
            // <jarprofile-excludeConnectionsRoot>true</jarprofile-excludeConnectionsRoot>
            excludeRootElem = jarProfilePrefs.getJarProfileExcludeConnectionsRoot();
        }
        // Connection details are the inverse of the connections-name preference: no hook or a
        // false preference gives true, a true preference gives false.
        this.setConnectionDetails(!setConnName);
        
        // When set, any existing exclusions are replaced by a single-entry set holding "|"; when
        // not set, existing exclusions are left as they are.
        if (excludeRootElem) {
            Set<String> excludedConnections = new HashSet<String>();
            excludedConnections.add("|");
            this.setExcludedConnections(excludedConnections);
        }
    }
    
    public List<Dependable> getProfileDependencies() {
        // Use existing dependable list first, defer initializing from a Projects' ADF config
        if (_hash.containsKey(Profile.PROFILE_DEPENDENCIES)) {
            ListStructure list = _hash.getListStructure(DependableContainer.DEPENDENCY_KEY);
            if (list != null && list.size() > 0) {
                ArrayList<Dependable> retDeps = new ArrayList<Dependable>(list.size());
                // An entry that createDependable cannot rebuild is skipped after its stack trace
                // is printed, so the result can be shorter than the stored list, or empty.
                for (Iterator i = list.iterator(); i.hasNext();) {
                    HashStructure itemHash = (HashStructure)i.next();
                    try {
                        retDeps.add(AbstractHashDependable.createDependable(itemHash));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return retDeps;
            }
        }
        // Fallback keeps only AbstractHashDependable entries, the complement of what
        // getBuildOutputs returns; none found gives the immutable empty list.
        DependencyConfiguration dcOut = DependencyConfiguration.getInstance(getStorageAccessor());
        List<Dependable> depList = dcOut.getDependencyList();
        if (depList != null && depList.size() > 0) {
            ArrayList<Dependable> retDeps = new ArrayList<Dependable>();
            for (Dependable dep : depList) {
                if (dep instanceof AbstractHashDependable) {
                    retDeps.add(dep);
                }
            }
            if (retDeps.size() > 0) {
                return retDeps;
            }
        }
        return Collections.emptyList();
    }
    
    /**
     * Yields profile dependencies only, so project build outputs are never part of this iteration.
     */
    public Iterator<Dependable> getDependencies() {
        return this.getProfileDependencies().iterator();
    }

    /**
     * Add a dependency.
     * @param dependable Dependable to add.
     */
    public void addDependency(Dependable dependable) {
        // getStorageAccessor runs before the save below, guaranteeing storageAccessor is non-null
        // there. An IllegalStateException from the add is logged and the save still runs, writing
        // back whatever the proxy holds.
        DependencyConfiguration dcOut = DependencyConfiguration.getInstance(getStorageAccessor());
        try {
            dcOut.addDependency(dependable);
        } catch (IllegalStateException ex) {
            DependencyConfiguration.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
        }
        this.storageAccessor.saveLibDepsFromProxy();
        if (logger.isLoggable(Level.FINE)) logger.fine(toDebugString());
    }
    
    /**
     * Removes the given dependable item.
     * @param dependable - Dependable to remove from this container.
     * @return the given Dependable.
     */
    public Dependable removeDependency(Dependable dependable) {
        // Unlike addDependency, exceptions from the removal propagate and skip the save; the
        // argument is returned unchanged.
        DependencyConfiguration dcOut = DependencyConfiguration.getInstance(getStorageAccessor());
        dcOut.removeDependency(dependable);
        this.storageAccessor.saveLibDepsFromProxy();
        return dependable;
    }

    /** 
     * Sets the file groups for the archive.
     */
    public void setFileGroups(FileGroups fileGroups) {
        // Setting the flag lets the superclass store and read the real groups instead of the
        // merged copy produced by getFileGroups.
        boolean oldSelf = _selfQuery;
        _selfQuery = true;
        try {
            super.setFileGroups(fileGroups);
        } finally{
            _selfQuery = oldSelf;
        }
        if (logger.isLoggable(Level.FINE)) logger.fine(toDebugString());
    }
    /**
      * Gets the file groups associated with this container.
      * @return The file groups associated with this container.
      */    
    public FileGroups getFileGroups() {
        FileGroups groups = super.getFileGroups();

        // Callers that set _selfQuery get the stored groups so their edits persist; every other
        // caller gets a merged copy.
        if (_selfQuery) {
            return groups;
        }
        // Merging happens on a copy so the stored groups never gain these rules; without a
        // project-output group the uncopied stored groups are returned.
        FileGroups copyGroups = groups.copyTo(null);
        PackagingFileGroup ourGroup = copyGroups.findPackagingFileGroup("project-output");
        if (ourGroup == null) {
            return groups;
        }
        
        SelectionRules ourFilters = ourGroup.getFilters();
        // Rules are compared by toString, so a rule already present is never added a second time.
        HashSet<String> ourRules = new HashSet<String>();
        
        for (SelectionRule rule : ourFilters.getRules()) {
            ourRules.add(rule.toString());
        }

        SelectionRule tmpRule = SelectionRule.newExclude("WEB-INF/classes/**");
        if (!ourRules.contains(tmpRule.toString())) {
            ourFilters.addExclude(tmpRule.getPattern(), false);
            ourRules.add(tmpRule.toString());
        }
        
        // Merge default selection rules:
        SelectionRules defaultRules = SelectionRules.newDefaultSelectionRules();

        // now add the default selection rules, if not already existing, in proper order
        for (SelectionRule rule : defaultRules.getRules()) {
            // Default rules are appended in their own order, each as include or exclude to match
            // the original, skipping any already present.
            if (!ourRules.contains(rule.toString())) {
                if (rule.isExclude()) {
                    ourFilters.addExclude(rule.getPattern(), false);
                } else {
                    ourFilters.addInclude(rule.getPattern(), false);
                }
            }
        }
        
        // Each non-hash Project dependency adds a type 1 contributor pointing at that project's
        // output directory; these are rebuilt on every call and exist only in the copy.
        DependencyConfiguration dcOut = DependencyConfiguration.getInstance(getStorageAccessor());
        Iterator<Dependable> iterDep = dcOut.getDependencies();
        while (iterDep.hasNext()) {
            Dependable dep = iterDep.next();
            if (!(dep instanceof AbstractHashDependable) && dep.getSource() instanceof Project) {
                ourGroup.addContributor(new Contributor(1, JavaProject.getInstance((Project)dep.getSource()).getOutputDirectory()));
            }
        }
        return copyGroups;
    }
    
    /** 
     * Sets if include database connections' details is checked.
     */
    public void setConnectionDetails(boolean value) {
        _hash.putBoolean(CONN_DETAILS, value);
    }

    /** 
     * Sets The set of excluded connections.
     */
    public void setExcludedConnections(Set<String> exclusions) {
        // An empty set removes the key so getExcludedConnections falls back to the empty set; a
        // non-empty set is stored in its iteration order. A null argument throws
        // NullPointerException.
        if (exclusions.size() > 0) {
            ListStructure listStruct = ListStructure.newInstance();
            listStruct.addAll(exclusions);
            _hash.putListStructure(EXCLUDED_CONN, listStruct);
        } else {
            _hash.remove(EXCLUDED_CONN);
        }
    }

    /** 
     * Sets validation of reusable classes is checked.
     */
    public void setIsValidationAnError(boolean value) {
        _hash.putBoolean(NON_REUSABLES, value);
    }

    /**
     * Sets create Manifest class path is checked.
     */ 
    public void setManifestClasspath(boolean value) {
        _hash.putBoolean(MANIFEST_CP, value);
    }

    /** 
     * Sets if build output is selected.
     */ 
    void setProjectDependencies(boolean value) {
        // The current value is checked first, so true never adds a second type 7 contributor and
        // false only strips contributors when one is present.
        boolean oldSelf = _selfQuery;
        _selfQuery = true;
        try {
            boolean curValue = this.isProjectDependencies();
            if (curValue != value) {
                PackagingFileGroup fileGroup = this.findPackagingFileGroup("project-output");
                if (!value) {
                    removeProjectDependencies(fileGroup);
                } else {
                    fileGroup.addContributor(new Contributor(7, null));
                }
            }
        } finally {
            _selfQuery = oldSelf;
        }
    }
    
    /**
     * Rebuilds the contributor array, keeping everything except type 7 contributors with a null
     * location.
     */
    private void removeProjectDependencies(PackagingFileGroup fileGroup) {
        ArrayList<Contributor> newContribs =  new ArrayList<Contributor>();
        for (Contributor contrib : fileGroup.getContributors()) {
            if (7 != contrib.getType() || contrib.getLocation() != null) {
                newContribs.add(contrib);
            }
        }
        fileGroup.setContributors(newContribs.toArray(new Contributor[0]));
    }

    /**
     * Bound to the current _hash and created once, so every DependencyConfiguration built here
     * shares one proxy.
     */
    private final StorageAccessor getStorageAccessor() {
        if (storageAccessor == null) {
            storageAccessor = new StorageAccessor(_hash);
        }
        return storageAccessor;
    }

    /**
     * Internal interface that is provided to the DependencyConfiguration for this profile's library dependencies.
     */
    private class StorageAccessor 
            implements PropertyStorage {
        private final HashStructure profileHash;
        private HashStructure proxyHash = null;
        
        public StorageAccessor(HashStructure hash) {
            // Rejects a null hash up front instead of failing later inside getProperties or
            // saveLibDepsFromProxy.
            if (hash == null) {
                throw new IllegalArgumentException("Hash can't be null");
            }
            this.profileHash = hash;
        }
        
        public HashStructure getProperties() {
            // The proxy is built once, copying LIBDEPS_KEY under DATA_KEY (or starting empty if
            // absent); later calls return the same proxy, holding the dependencies as they were at
            // first use plus any edits.
            if (proxyHash == null) {
                proxyHash = HashStructure.newInstance();
                HashStructure libDepsHash = profileHash.getHashStructure(LIBDEPS_KEY);
                if (libDepsHash != null) {
                    proxyHash.putHashStructure(DependencyConfiguration.DATA_KEY, libDepsHash.copyTo(null));
                }
            }
            return proxyHash;
        }

        void saveLibDepsFromProxy() {
            // No proxy means DependencyConfiguration never read or edited anything, so there is
            // nothing to save.
            if (this.proxyHash == null) {
                logger.fine("proxyHash was not initialized!");
                return;
            }
            
            // Only a dirty proxy is written back, storing its DATA_KEY structure under LIBDEPS_KEY
            // in the profile hash.
            if (!this.proxyHash.isDirty()) {
                logger.fine("proxyHash didn't need an update");
            } else {
                profileHash.putHashStructure(LIBDEPS_KEY, this.proxyHash.getHashStructure(DependencyConfiguration.DATA_KEY));
            }
        }
    }

}

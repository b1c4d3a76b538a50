/*
 * Checks the ADF Library profile against a View project that depends on a Model project and a jar.
 * The tests cover what a new profile takes from its project, how the shaping preferences hook
 * changes the defaults, how a saved hash is read and written, and how dependencies, the
 * project-dependencies marker and file groups are merged. setUp gives each test fresh projects.
 * The hook and the log handler live in shared static registries, so they are removed in finally
 * blocks.
 */
package oracle.adfdt.common.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.ide.ExtensionRegistry;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectDependency;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.deploy.common.Contributor;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.common.SelectionRules;
import oracle.jdeveloper.deploy.dt.AbstractHashDependable;
import oracle.jdeveloper.deploy.dt.Profile;

import org.junit.Before;
import org.junit.Test;

public class AdfLibraryProfileTest {
    private Project model;
    private Project view;
    private Dependable jar;

    @Before
    public void setUp() throws Exception {
        model = new Project("Model", new URL("file:/ws/Model/classes/"));
        view = new Project("View", new URL("file:/ws/View/classes/"));
        jar = jarHash("file:/ws/lib/common.jar");
        DependencyConfiguration dependencies = DependencyConfiguration.getInstance(view);
        dependencies.addDependency(new ProjectDependency(model));
        dependencies.addDependency(jar);
    }

    private static AbstractHashDependable jarHash(String url) throws Exception {
        HashStructure hash = HashStructure.newInstance();
        hash.putObject(AbstractHashDependable.URL_KEY, new URL(url));
        return AbstractHashDependable.createDependable(hash);
    }

    /**
     * Sets _selfQuery only for the lookup and clears it before returning, so later calls on the
     * profile run with it false.
     */
    private static List<Integer> storedContributorTypes(AdfLibraryProfile profile) {
        profile._selfQuery = true;
        List<Integer> types = new ArrayList<Integer>();
        for (Contributor contributor : profile.findPackagingFileGroup("project-output").getContributors()) {
            types.add(contributor.getType());
        }
        profile._selfQuery = false;
        return types;
    }

    @Test
    public void newProfileTakesItsProjectsDependencies() {
        AdfLibraryProfile profile = ParentHolder.createProfile(view, "ViewLib");
        assertEquals(Arrays.asList(2, 5), storedContributorTypes(profile));
        // The project dependency becomes a build output and the jar a profile dependency.
        assertEquals(Arrays.asList(model), profile.getBuildOutputs());
        assertEquals(Arrays.asList(jar), profile.getProfileDependencies());
        assertTrue(profile.isConnectionDetails());
        assertFalse(profile.isValidationAnError());
        assertTrue(profile.getExcludedConnections().isEmpty());
        // createProfile removes the thread-local parent in a finally block, so nothing is left on
        // the thread.
        assertNull(ParentHolder.tlParent.get());
    }

    @Test
    public void shapingPreferencesHookTurnsConnectionDetailsOffAndExcludesTheRoot() {
        AdfLibraryJarProfilePreferencesHook hook = new AdfLibraryJarProfilePreferencesHook();
        // These paths become nested hashes whose "#text" holds "true", the form a manifest
        // element's text takes.
        hook.getHashStructure().putObject("jarprofile-connectionsName/#text", "true");
        hook.getHashStructure().putObject("jarprofile-excludeConnectionsRoot/#text", "true");
        ExtensionRegistry.getExtensionRegistry().registerHook(AdfLibraryJarProfilePreferencesHook.NAME, hook);
        try {
            AdfLibraryProfile profile = ParentHolder.createProfile(view, "ViewLib");
            assertFalse(profile.isConnectionDetails());
            assertEquals(Collections.singleton("|"), profile.getExcludedConnections());
        } finally {
            // Registering null puts null under the name, so getHook returns null and later
            // profiles keep the defaults.
            ExtensionRegistry.getExtensionRegistry().registerHook(AdfLibraryJarProfilePreferencesHook.NAME, null);
        }
    }

    @Test
    public void savedProfileReadsItsOptionsAndEmptyExclusionsRemoveTheKey() {
        HashStructure saved = HashStructure.newInstance();
        saved.putBoolean("adflib-connectionDetails", true);
        AdfLibraryProfile profile = new AdfLibraryProfile(saved);
        assertTrue(profile.isConnectionDetails());
        // A saved hash with no validation key reads as true here, while a profile made by
        // createProfile reports false.
        assertTrue(profile.isValidationAnError());

        profile.setExcludedConnections(Collections.singleton("db"));
        // The test expects adding to the returned set to succeed without changing what the profile
        // reports.
        profile.getExcludedConnections().add("other");
        assertEquals(Collections.singleton("db"), profile.getExcludedConnections());
        profile.setExcludedConnections(Collections.<String>emptySet());
        // Setting an empty set takes the key out of the saved hash instead of storing an empty
        // value.
        assertFalse(saved.containsKey("adflib-excludedConnections"));
    }

    @Test
    public void projectDependenciesFlagAddsOneMarkerAndRemovesIt() {
        AdfLibraryProfile profile = ParentHolder.createProfile(view, "ViewLib");
        profile.setProjectDependencies(true);
        // The second call must not add a second marker.
        profile.setProjectDependencies(true);
        assertTrue(profile.isProjectDependencies());
        assertEquals(Arrays.asList(2, 5, 7), storedContributorTypes(profile));
        profile.setProjectDependencies(false);
        // Clearing the flag takes the marker out and leaves the contributors that createProfile
        // stored.
        assertEquals(Arrays.asList(2, 5), storedContributorTypes(profile));
    }

    @Test
    public void secondAddOfADependencyIsLoggedAndRemoveTakesItOut() {
        final List<LogRecord> logged = new ArrayList<LogRecord>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record); }
            public void flush() { }
            public void close() { }
        };
        // The logger is static and shared, so the handler is removed in finally.
        DependencyConfiguration.getLogger().addHandler(handler);
        try {
            AdfLibraryProfile profile = new AdfLibraryProfile();
            profile.addDependency(new ProjectDependency(model));
            profile.addDependency(jar);
            // DependencyConfiguration throws on a duplicate, but the profile is expected to log
            // one record and carry on.
            profile.addDependency(jar);
            assertEquals(1, logged.size());
            // Even without a parent, the profile sorts the project dependency into build outputs
            // and the jar into profile dependencies.
            assertEquals(Arrays.asList(model), profile.getBuildOutputs());
            assertEquals(Arrays.asList(jar), profile.getProfileDependencies());
            profile.removeDependency(jar);
            assertTrue(profile.getProfileDependencies().isEmpty());
        } finally {
            DependencyConfiguration.getLogger().removeHandler(handler);
        }
    }

    @Test
    public void storedProfileDependencyListWinsOverLibraryDependencies() throws Exception {
        HashStructure saved = HashStructure.newInstance();
        ListStructure stored = ListStructure.newInstance();
        stored.add(HashStructure.newInstance());
        ((HashStructure) stored.get(0)).putObject(AbstractHashDependable.URL_KEY, new URL("file:/ws/lib/other.jar"));
        saved.putListStructure(Profile.PROFILE_DEPENDENCIES, stored);
        AdfLibraryProfile profile = new AdfLibraryProfile(saved);
        profile.addDependency(jar);
        // The stored list is reported as it is, and the later add does not show in it; the check
        // compares printed forms.
        assertEquals("[file:/ws/lib/other.jar]", profile.getProfileDependencies().toString());
    }

    @Test
    public void fileGroupsAreMergedIntoACopyOnce() {
        AdfLibraryProfile profile = ParentHolder.createProfile(view, "ViewLib");
        SelectionRules rules = new SelectionRules();
        rules.addExclude("WEB-INF/classes/**", false);
        FileGroups stored = new FileGroups();
        stored.getGroups().add(new PackagingFileGroup("project-output", "Output", rules));
        profile.setFileGroups(stored);
        // The first call's result is dropped so that the second call shows whether merging runs
        // again; a repeat would duplicate the rules.
        profile.getFileGroups();

        PackagingFileGroup merged = profile.getFileGroups().findPackagingFileGroup("project-output");
        // The stored exclude comes first, then the profile's own include and exclude rules, each
        // once.
        assertEquals("[exclude WEB-INF/classes/**, include **, exclude **/.svn/**]", merged.getFilters().getRules().toString());
        assertEquals(1, merged.getContributors().length);
        assertEquals(1, merged.getContributors()[0].getType());
        assertEquals(model.getOutputDirectory(), merged.getContributors()[0].getLocation());
        // The caller's rules and stored group stay as they were, so the merge works on a copy.
        assertEquals(1, rules.getRules().size());
        assertEquals(0, stored.findPackagingFileGroup("project-output").getContributors().length);
    }

    @Test
    public void debugStringNamesTheProfileFlagsAndRules() {
        String debug = ParentHolder.createProfile(view, "ViewLib").toDebugString();
        assertTrue(debug, debug.startsWith("Name:ViewLib, ConnectionDetails:true, ValidationAnError:false,"));
        assertTrue(debug, debug.contains("+** -**/.svn/** -WEB-INF/classes/** ]"));
    }
}

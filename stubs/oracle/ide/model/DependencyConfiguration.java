// Stand-in for the IDE SDK's DependencyConfiguration: the IDE is not served here, so the dependables are kept in a list of the storage's hash.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * The dependencies of a project or other property storage, kept in its properties at DATA_KEY.
 */
public class DependencyConfiguration extends HashStructureAdapter {
    /**
     * Key of the configuration's hash in the storage's properties.
     */
    public static final String DATA_KEY = "DependencyConfiguration";
    private static final String LIST_KEY = "dependencyList";
    private static final Logger logger = Logger.getLogger(DependencyConfiguration.class.getName());

    private DependencyConfiguration(HashStructure hash) {
        super(hash);
    }

    /**
     * The configuration over the storage's hash at DATA_KEY, which is put in place when missing.
     */
    public static DependencyConfiguration getInstance(PropertyStorage storage) {
        HashStructure properties = storage.getProperties();
        HashStructure hash = properties.getHashStructure(DATA_KEY);
        if (hash == null) {
            hash = HashStructure.newInstance();
            properties.putHashStructure(DATA_KEY, hash);
        }
        return new DependencyConfiguration(hash);
    }

    /**
     * The dependables, in the order they were added; changing the list changes nothing stored.
     */
    public List<Dependable> getDependencyList() {
        List<Dependable> list = _hash.getAsList(LIST_KEY);
        return list == null ? new ArrayList<Dependable>() : new ArrayList<Dependable>(list);
    }

    /**
     * Iterates over the dependables, in the order they were added.
     */
    public Iterator<Dependable> getDependencies() {
        return getDependencyList().iterator();
    }

    /**
     * Adds a dependable.
     * @throws IllegalStateException when an equal dependable is already there.
     */
    public void addDependency(Dependable dependable) {
        ListStructure list = _hash.getListStructure(LIST_KEY);
        if (list == null) {
            list = ListStructure.newInstance();
            _hash.putListStructure(LIST_KEY, list);
        }
        if (list.contains(dependable)) {
            throw new IllegalStateException("Dependency already added: " + dependable);
        }
        list.add(dependable);
    }

    /**
     * Takes a dependable out, if it is there.
     */
    public void removeDependency(Dependable dependable) {
        ListStructure list = _hash.getListStructure(LIST_KEY);
        if (list != null) {
            list.remove(dependable);
        }
    }

    /**
     * The logger of dependency configurations.
     */
    public static Logger getLogger() {
        return logger;
    }
}

// Stand-in for the IDE SDK's ExtensionRegistry: the IDE is not served here, so hooks are kept in a map by name.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.ElementName;

import oracle.ide.extension.HashStructureHook;

/**
 * Holds the hooks that the extensions' manifests declare, by element name.
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry registry = new ExtensionRegistry();
    private final Map<ElementName, HashStructureHook> hooks = new HashMap<ElementName, HashStructureHook>();

    private ExtensionRegistry() {
    }

    /**
     * The one registry of the running IDE.
     */
    public static ExtensionRegistry getExtensionRegistry() {
        return registry;
    }

    /**
     * The hook registered under the name, or null when there is none.
     */
    public synchronized HashStructureHook getHook(ElementName name) {
        return hooks.get(name);
    }

    /**
     * Registers a hook under its element name, as the host does for an extension manifest's
     * element; a null hook takes the name's hook out.
     */
    public synchronized void registerHook(ElementName name, HashStructureHook hook) {
        hooks.put(name, hook);
    }
}

// Stand-in for the IDE SDK's DataContainer: the IDE is not served here.
package oracle.ide.model;

import oracle.javatools.data.PropertyStorage;

/**
 * A node of the IDE's model that holds other nodes and keeps properties, such as a project.
 */
public interface DataContainer extends PropertyStorage {
}

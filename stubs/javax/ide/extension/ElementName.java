// Stand-in for the IDE SDK's ElementName: the IDE is not served here, so this keeps a namespace and a name.
package javax.ide.extension;

/**
 * The qualified name of an extension manifest element.
 */
public final class ElementName {
    private final String namespace;
    private final String name;

    public ElementName(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Two element names are equal when both their namespaces and their names are.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementName)) {
            return false;
        }
        ElementName that = (ElementName) other;
        return namespace.equals(that.namespace) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + name.hashCode();
    }
}

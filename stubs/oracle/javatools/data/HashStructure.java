// Stand-in for the IDE SDK's HashStructure: the IDE is not served here, so this is a map of maps and lists.
package oracle.javatools.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of named values: nested HashStructures, ListStructures, booleans, strings and other
 * objects. Keys are paths whose parts are separated by '/'.
 */
public final class HashStructure {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private boolean dirty = false;

    private HashStructure() {
    }

    /**
     * A new, empty hash.
     */
    public static HashStructure newInstance() {
        return new HashStructure();
    }

    /**
     * The hash that holds the path's last part, or null when a hash on the way is missing;
     * with create, the missing hashes are put in place.
     */
    private HashStructure holderOf(String path, boolean create) {
        String[] parts = path.split("/");
        HashStructure hash = this;
        for (int i = 0; i < parts.length - 1 && hash != null; i++) {
            Object child = hash.values.get(parts[i]);
            if (!(child instanceof HashStructure) && create) {
                child = newInstance();
                hash.values.put(parts[i], child);
                hash.dirty = true;
            }
            hash = child instanceof HashStructure ? (HashStructure) child : null;
        }
        return hash;
    }

    private static String lastPart(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The value at the path, or null when there is none.
     */
    public Object getObject(String path) {
        HashStructure holder = holderOf(path, false);
        return holder == null ? null : holder.values.get(lastPart(path));
    }

    /**
     * Stores a value at the path.
     */
    public void putObject(String path, Object value) {
        HashStructure holder = holderOf(path, true);
        holder.values.put(lastPart(path), value);
        holder.dirty = true;
        dirty = true;
    }

    /**
     * The Boolean, or the text "true" or "false", at the path; the default when there is neither.
     */
    public boolean getBoolean(String path, boolean defaultValue) {
        Object value = getObject(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /**
     * Stores a Boolean at the path.
     */
    public void putBoolean(String path, boolean value) {
        putObject(path, Boolean.valueOf(value));
    }

    /**
     * The hash at the path, or null when there is none.
     */
    public HashStructure getHashStructure(String path) {
        Object value = getObject(path);
        return value instanceof HashStructure ? (HashStructure) value : null;
    }

    /**
     * Stores a hash at the path.
     */
    public void putHashStructure(String path, HashStructure hash) {
        putObject(path, hash);
    }

    /**
     * The list at the path, or null when there is none.
     */
    public ListStructure getListStructure(String path) {
        Object value = getObject(path);
        return value instanceof ListStructure ? (ListStructure) value : null;
    }

    /**
     * Stores a list at the path.
     */
    public void putListStructure(String path, ListStructure list) {
        putObject(path, list);
    }

    /**
     * The list at the path, typed as its caller reads it, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAsList(String path) {
        return (List<T>) getListStructure(path);
    }

    /**
     * Whether a value is stored at the path.
     */
    public boolean containsKey(String path) {
        HashStructure holder = holderOf(path, false);
        return holder != null && holder.values.containsKey(lastPart(path));
    }

    /**
     * Takes the value at the path out.
     */
    public void remove(String path) {
        HashStructure holder = holderOf(path, false);
        if (holder != null && holder.values.containsKey(lastPart(path))) {
            holder.values.remove(lastPart(path));
            holder.dirty = true;
            dirty = true;
        }
    }

    /**
     * Copies every value into the target, or into a new hash when the target is null; nested
     * hashes and lists are copied too, other values are shared.
     * @return the hash copied into.
     */
    public HashStructure copyTo(HashStructure target) {
        HashStructure copy = target != null ? target : newInstance();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            copy.putObject(entry.getKey(), copyOf(entry.getValue()));
        }
        return copy;
    }

    static Object copyOf(Object value) {
        if (value instanceof HashStructure) {
            return ((HashStructure) value).copyTo(null);
        }
        if (value instanceof ListStructure) {
            ListStructure copy = ListStructure.newInstance();
            for (Object item : (ListStructure) value) {
                copy.add(copyOf(item));
            }
            return copy;
        }
        return value;
    }

    /**
     * Whether a value of this hash was put or removed since it was created.
     */
    public boolean isDirty() {
        return dirty;
    }
}

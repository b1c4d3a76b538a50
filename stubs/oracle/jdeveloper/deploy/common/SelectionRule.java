// Stand-in for the IDE SDK's SelectionRule: the IDE is not served here, so a rule is a type and a pattern.
package oracle.jdeveloper.deploy.common;

/**
 * A pattern that includes (type 0) or excludes (type 1) files.
 */
public final class SelectionRule {
    private final int type;
    private final String pattern;

    public SelectionRule(int type, String pattern) {
        this.type = type;
        this.pattern = pattern;
    }

    /**
     * A rule that excludes the files the pattern matches.
     */
    public static SelectionRule newExclude(String pattern) {
        return new SelectionRule(1, pattern);
    }

    /**
     * 0 for an include, 1 for an exclude.
     */
    public int getType() {
        return type;
    }

    /**
     * The pattern of paths, such as "WEB-INF/classes/**".
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Whether the rule excludes.
     */
    public boolean isExclude() {
        return type == 1;
    }

    @Override
    public String toString() {
        return (isExclude() ? "exclude " : "include ") + pattern;
    }
}

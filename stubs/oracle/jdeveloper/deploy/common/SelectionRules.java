// Stand-in for the IDE SDK's SelectionRules: the IDE is not served here, so this is an ordered list of rules.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered include and exclude rules of a file group.
 */
public class SelectionRules {
    private final List<SelectionRule> rules = new ArrayList<SelectionRule>();

    /**
     * The rules a new packaging group gets: everything, but version control folders.
     */
    public static SelectionRules newDefaultSelectionRules() {
        SelectionRules defaults = new SelectionRules();
        defaults.addInclude("**", false);
        defaults.addExclude("**/.svn/**", false);
        return defaults;
    }

    /**
     * The rules, in order.
     */
    public List<SelectionRule> getRules() {
        return rules;
    }

    /**
     * Appends an include rule; this stand-in never reduces the rules already there.
     */
    public void addInclude(String pattern, boolean reduce) {
        rules.add(new SelectionRule(0, pattern));
    }

    /**
     * Appends an exclude rule; this stand-in never reduces the rules already there.
     */
    public void addExclude(String pattern, boolean reduce) {
        rules.add(SelectionRule.newExclude(pattern));
    }

    SelectionRules copy() {
        SelectionRules copy = new SelectionRules();
        copy.rules.addAll(rules);
        return copy;
    }
}

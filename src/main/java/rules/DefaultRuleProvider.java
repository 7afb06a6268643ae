/*
 * A shared rule provider that accepts any event; the private constructor keeps INSTANCE the only
 * one.
 */
package rules;

import app.tagmanager.ContainerEvent;

/** Lets every event through. */
public final class DefaultRuleProvider implements RuleProvider {
    public static final DefaultRuleProvider INSTANCE = new DefaultRuleProvider();

    private DefaultRuleProvider() {
    }

    @Override
    public boolean accepts(ContainerEvent event) {
        return true;
    }
}

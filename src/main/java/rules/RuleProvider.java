package rules;

import app.tagmanager.ContainerEvent;

/** Decides which events reach the event manager. */
public interface RuleProvider {
    boolean accepts(ContainerEvent event);
}

package app.actionmode;

/**
 * The view hosting an action mode's context bar (an ActionBarContextView); implementations are
 * Views.
 */
public interface ContextBarHost {
}

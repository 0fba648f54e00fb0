package app.selection;

/**
 * An entry a SelectionManager can select.
 */
public interface SelectionItem {
}

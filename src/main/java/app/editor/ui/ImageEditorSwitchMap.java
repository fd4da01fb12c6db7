/*
 * Maps each EditorNavigation.Action to a switch case number by ordinal: UP gives 1, BACK gives 2,
 * and any other constant keeps the default 0.
 */
package app.editor.ui;

final public class ImageEditorSwitchMap {
    // Case indices for switching over editor navigation actions
    public static final int[] $SwitchMap$app$suite$main$di$editor$EditorNavigation$Action =
            new int[EditorNavigation.Action.values().length];

    static {
        $SwitchMap$app$suite$main$di$editor$EditorNavigation$Action[EditorNavigation.Action.UP.ordinal()] = 1;
        $SwitchMap$app$suite$main$di$editor$EditorNavigation$Action[EditorNavigation.Action.BACK.ordinal()] = 2;
    }
}

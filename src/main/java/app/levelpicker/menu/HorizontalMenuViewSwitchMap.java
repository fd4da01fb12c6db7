/*
 * Gives a case number by ShowTitleMode ordinal: ON_SELECTION, NONE and ALWAYS get 1, 2 and 3. The
 * array is sized from values().length, so a constant with no entry reads as the default 0, which
 * matches no case.
 */
package app.levelpicker.menu;

import com.brivirel.elrilin.common.widget.HorizontalMenuView;

/** Ordinal lookup table for switches over {@link HorizontalMenuView.ShowTitleMode}. */
public final class HorizontalMenuViewSwitchMap {
    public static final int[] $SwitchMap$com$brivirel$elrilin$common$widget$HorizontalMenuView$ShowTitleMode;

    static {
        $SwitchMap$com$brivirel$elrilin$common$widget$HorizontalMenuView$ShowTitleMode = new int[HorizontalMenuView.ShowTitleMode.values().length];
        $SwitchMap$com$brivirel$elrilin$common$widget$HorizontalMenuView$ShowTitleMode[HorizontalMenuView.ShowTitleMode.ON_SELECTION.ordinal()] = 1;
        $SwitchMap$com$brivirel$elrilin$common$widget$HorizontalMenuView$ShowTitleMode[HorizontalMenuView.ShowTitleMode.NONE.ordinal()] = 2;
        $SwitchMap$com$brivirel$elrilin$common$widget$HorizontalMenuView$ShowTitleMode[HorizontalMenuView.ShowTitleMode.ALWAYS.ordinal()] = 3;
    }
}

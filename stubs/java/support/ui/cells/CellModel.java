// Stand-in for the support-ui library's CellModel, which no registry here serves: written from
// this app's calls. One row of a settings-style list, drawn by CellsViewHolderFactory's cells.
package support.ui.cells;

import android.graphics.drawable.Drawable;

public class CellModel {

    static final int SHADOW = 0;
    static final int SHADOW_BOTTOM = 1;
    static final int TEXT = 2;
    static final int TEXT_HINT = 3;
    static final int SETTING = 4;

    final int type;
    /** The row's text; a hint cell shows its hint while this is null. */
    public String text;
    /** The grey text at the right end of the row. */
    public String value;
    /** Whatever the caller keeps with the row. */
    public Object data;
    public int tag;
    final String hint;
    final Drawable drawable;
    final boolean needDivider;
    final boolean showArrowRight;
    final boolean bottom;
    final boolean enabled;
    final boolean checked;

    private CellModel(Builder builder) {
        type = builder.type;
        text = builder.text;
        hint = builder.hint;
        value = builder.value;
        tag = builder.tag;
        drawable = builder.drawable;
        needDivider = builder.needDivider;
        showArrowRight = builder.showArrowRight;
        bottom = builder.bottom;
        enabled = builder.enabled;
        checked = builder.checked;
    }

    /** A grey gap that opens a group of rows. */
    public static Builder shadowCell() {
        return new Builder(SHADOW);
    }

    /** A grey gap that closes the list. */
    public static Builder shadowBottomCell() {
        return new Builder(SHADOW_BOTTOM);
    }

    /** A row with an optional icon, a text and an optional value. */
    public static Builder textCell(String text) {
        Builder builder = new Builder(TEXT);
        builder.text = text;
        return builder;
    }

    /** A row that shows hint (greyed) until its text is set. */
    public static Builder textHintCell(String hint) {
        Builder builder = new Builder(TEXT_HINT);
        builder.hint = hint;
        return builder;
    }

    /** A row with a label on the left and its value on the right. */
    public static Builder settingCell(String text) {
        Builder builder = new Builder(SETTING);
        builder.text = text;
        return builder;
    }

    public static class Builder {
        private final int type;
        private String text;
        private String hint;
        private String value;
        private int tag;
        private Drawable drawable;
        private boolean needDivider;
        private boolean showArrowRight;
        private boolean bottom;
        private boolean enabled = true;
        private boolean checked;

        private Builder(int type) {
            this.type = type;
        }

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /** A line under the row, indented to the text. */
        public Builder needDivider(boolean needDivider) {
            this.needDivider = needDivider;
            return this;
        }

        public Builder showArrowRight(boolean showArrowRight) {
            this.showArrowRight = showArrowRight;
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        /** The last row of a group: no divider, the gap below draws the line. */
        public Builder bottom(boolean bottom) {
            this.bottom = bottom;
            return this;
        }

        /** A disabled row cannot be tapped. */
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** A checked row shows a check mark. */
        public Builder checked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public CellModel build() {
            return new CellModel(this);
        }
    }
}

package com.support.responsive;

public final class R {

    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int layout_grid_gutter = 2131166743;
        public static final int layout_grid_gutter_expanded = 2131166744;
        public static final int layout_grid_margin_compat_large = 2131166745;
        public static final int layout_grid_margin_compat_small = 2131166746;
        public static final int layout_grid_margin_large = 2131166749;
        public static final int layout_grid_margin_medium_large = 2131166750;
        public static final int layout_grid_margin_medium_small = 2131166751;
        public static final int layout_grid_margin_small = 2131166752;
        public static final int layout_grid_margin_expanded_small = 2131166748;
        public static final int layout_grid_margin_expanded_large = 2131166747;
        public static final int responsive_ui_gutter = 2131167413;
        public static final int responsive_ui_gutter_negative = 2131167416;
        public static final int responsive_ui_margin_large = 2131167417;
        public static final int responsive_ui_margin_small = 2131167421;
        public static final int responsive_ui_margin_negative = 2131167419;
        public static final int responsive_ui_margin_small_negative = 2131167423;
        public static final int responsive_ui_gutter_half = 2131167414;
        public static final int responsive_ui_gutter_half_negative = 2131167415;
        public static final int responsive_ui_margin_large_half = 2131167418;
        public static final int responsive_ui_margin_small_half = 2131167422;
        public static final int responsive_ui_margin_small_negative_half = 2131167424;
        public static final int responsive_ui_margin_negative_half = 2131167420;
        public static final int responsive_ui_extend_hierarchy_parent_width = 2131167412;
    }

    public static final class integer {
        private integer() {}

        public static final int inner_responsive_ui_column_2 = 2131427372;
        public static final int inner_responsive_ui_column_4 = 2131427373;
        public static final int inner_responsive_ui_column_8 = 2131427374;
        public static final int inner_responsive_ui_column_12 = 2131427371;
        public static final int layout_grid_column_12 = 2131427377;
        public static final int layout_grid_column_4 = 2131427378;
        public static final int layout_grid_column_8 = 2131427379;
        public static final int responsive_ui_column_count = 2131427436;
        public static final int inner_responsive_ui_extend_hierarchy_parent_width_360 = 2131427376;
        public static final int inner_responsive_ui_extend_hierarchy_parent_width_300 = 2131427375;
        public static final int responsive_ui_extend_hierarchy_parent_weight = 2131427438;
        public static final int responsive_ui_extend_hierarchy_child_weight = 2131427437;
    }

}

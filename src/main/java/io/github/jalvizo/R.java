package io.github.jalvizo;

public final class R {
    private R() {}

    public static final class attr {
        public static final int prb_clickable = 0x7f0404af;
        public static final int prb_defaultRating = 0x7f0404b0;
        public static final int prb_symbolicTick = 0x7f0404b1;
        public static final int prb_symbolicTickNormalColor = 0x7f0404b2;
        public static final int prb_symbolicTickNumberColor = 0x7f0404b3;
        public static final int prb_symbolicTickSelectedColor = 0x7f0404b4;
        public static final int prb_tickNormalDrawable = 0x7f0404b5;
        public static final int prb_tickSelectedDrawable = 0x7f0404b6;
        public static final int prb_tickSize = 0x7f0404b7;
        public static final int prb_tickSpacing = 0x7f0404b8;
        public static final int prb_totalTicks = 0x7f0404b9;

        private attr() {}
    }

    public static final class dimen {
        public static final int prb_drawable_tick_default_spacing = 0x7f0703ed;
        public static final int prb_symbolic_tick_default_text_size = 0x7f0703ee;

        private dimen() {}
    }

    public static final class drawable {
        public static final int border_edit_text = 0x7f0800d2;
        public static final int clear_button_bg = 0x7f080111;
        public static final int clear_button_rect_bg = 0x7f080112;
        public static final int ic_clear_black_48dp = 0x7f0801f1;

        private drawable() {}
    }

    public static final class id {
        public static final int prb_tick_tag_id = 0x7f0a0649;
        public static final int ahrefJalviZo = 0x7f0a00db;
        public static final int buttonClear = 0x7f0a013a;
        public static final int buttonSubmit = 0x7f0a013e;
        public static final int container_view = 0x7f0a01ee;
        public static final int feedback = 0x7f0a033e;
        public static final int feedbackSector = 0x7f0a033f;
        public static final int promotionButton = 0x7f0a066f;
        public static final int promotionExitButton = 0x7f0a0670;
        public static final int promotionSector = 0x7f0a0671;
        public static final int promotionText = 0x7f0a0672;
        public static final int ratingSector = 0x7f0a0687;
        public static final int root_view = 0x7f0a06cd;
        public static final int scroll = 0x7f0a0721;
        public static final int text_follow_up = 0x7f0a07fb;
        public static final int text_likely = 0x7f0a0800;
        public static final int text_rating_question = 0x7f0a0801;
        public static final int text_thanks = 0x7f0a0802;
        public static final int text_unlikely = 0x7f0a0804;
        public static final int thankSector = 0x7f0a0845;
        public static final int upperRatingBar = 0x7f0a0907;

        private id() {}
    }

    public static final class layout {
        public static final int feedbeack_dialog_layout = 0x7f0d00be;
        public static final int rating_bar_holder = 0x7f0d01ec;

        private layout() {}
    }

    public static final class string {
        public static final int powered_by_satis_meter = 0x7f1309f8;
        public static final int jalvizo_empty = 0x7f1309fd;
        public static final int submit_feedback = 0x7f130a0a;

        private string() {}
    }

    public static final class style {
        public static final int Theme_AppCompat_Translucent = 0x7f1402bd;

        private style() {}
    }

    public static final class styleable {
        public static final int[] ProperRatingBar = {
            0x01010095, 0x01010097, 0x7f0404af, 0x7f0404b0,
            0x7f0404b1, 0x7f0404b2, 0x7f0404b3, 0x7f0404b4,
            0x7f0404b5, 0x7f0404b6, 0x7f0404b7, 0x7f0404b8,
            0x7f0404b9
        };
        public static final int ProperRatingBar_android_textSize = 0;
        public static final int ProperRatingBar_android_textStyle = 1;
        public static final int ProperRatingBar_prb_clickable = 2;
        public static final int ProperRatingBar_prb_defaultRating = 3;
        public static final int ProperRatingBar_prb_symbolicTick = 4;
        public static final int ProperRatingBar_prb_symbolicTickNormalColor = 5;
        public static final int ProperRatingBar_prb_symbolicTickNumberColor = 6;
        public static final int ProperRatingBar_prb_symbolicTickSelectedColor = 7;
        public static final int ProperRatingBar_prb_tickNormalDrawable = 8;
        public static final int ProperRatingBar_prb_tickSelectedDrawable = 9;
        public static final int ProperRatingBar_prb_tickSize = 10;
        public static final int ProperRatingBar_prb_tickSpacing = 11;
        public static final int ProperRatingBar_prb_totalTicks = 12;

        private styleable() {}
    }
}

package com.bratelio.sticker.moudle.maker.sticker.template;

/**
 * TextTemplate styles by these numbers in groups of 1–3, 4–6 and 7–9, so renumbering a constant
 * changes its look.
 */
public enum TextTemplateType {
    // 后缀  B 两行黑底
    T1_B_T(1),
    T1_B_B(2),
    T2_B_TB(3),
    // 后缀 T 两行透明
    T1_T_T(4),
    T1_T_B(5),
    T2_T_TB(6),
    // 后缀 BT 两行透明
    T1_T_T_B(7),
    T1_T_B_B(8),
    T2_T_TB_B(9);

    private int mType;

    TextTemplateType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}

/*
 * Promotion kinds, each carrying an integer code. parse maps a code back to its kind.
 */
package com.bratelio.sticker.data.promotion;

public enum PromotionType {
    BANNER(1),
    PACK_ITEM(2),
    STICKER_ITEM(3),
    UNKNOW(0);
    private int value;

    PromotionType(int value){
        this.value = value;
    }

    /**
     * Any code other than 1, 2 or 3 maps to UNKNOW; 0 therefore maps to UNKNOW.
     */
    public static PromotionType parse(int type) {
        switch (type){
            case 1:
                return BANNER;
            case 2:
                return PACK_ITEM;
            case 3:
                return STICKER_ITEM;
        }
        return UNKNOW;
    }

    public int getValue() {
        return value;
    }
}

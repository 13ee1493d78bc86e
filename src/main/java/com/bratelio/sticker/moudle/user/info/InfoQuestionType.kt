/*
 * Maps a stored ordinal back to a question type, falling back to SEX when no match exists.
 */
package com.bratelio.sticker.moudle.user.info

enum class InfoQuestionType {
    SEX,AGE,TAG;

    companion object {
        /**
         * A null ordinal or one outside 0..2 returns SEX, so from(1) gives AGE and from(7) gives
         * SEX.
         */
        fun from(ordinal: Int?): InfoQuestionType {
            values().forEach {
                if (ordinal == it.ordinal) {
                    return it
                }
            }
            return SEX
        }
    }
}

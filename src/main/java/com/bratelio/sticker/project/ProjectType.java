/*
 * Enumerates the project kinds the app can be built as and answers kind questions through boolean
 * predicates. Every predicate defaults to false in the enum body, and each constant overrides only
 * the predicates that are true for it. A kind can therefore report several at once: TEXT_ANIM is
 * text, text2021 and text-anim. isMarket combines three predicates on the globally configured
 * Constants.PROJECT_TYPE.
 */
package com.bratelio.sticker.project;

import com.bratelio.sticker.Constants;

public enum ProjectType {
    PERSONAL {
        @Override
        public boolean isPersonal() {
            return true;
        }
    },
    TEXT {
        @Override
        public boolean isText() {
            return true;
        }
    },
    MASK {
        @Override
        public boolean isMask() {
            return true;
        }
    },
    MEME {
        @Override
        public boolean isMeme() {
            return true;
        }
    },
    STYLE {
        @Override
        public boolean isStyle() {
            return true;
        }
    },
    ANIM {
        @Override
        public boolean isAnim() {
            return true;
        }
    },
    /**
     * Also reports isText, so any code that checks isText treats this kind as a text project.
     */
    TEXT2021{
        @Override
        public boolean isText() {
            return true;
        }
        @Override
        public boolean isText2021(){
            return true;
        }
    },
    TEXT_ANIM{
        @Override
        public boolean isText(){
            return true;
        }
        @Override
        public boolean isText2021() {
            return true;
        }

        @Override
        public boolean isTextAnim() {
            return true;
        }
    };

    /**
     * Base answers shared by all constants; a constant changes one only by overriding it in its
     * own body.
     */
    public boolean isPersonal() {
        return false;
    }

    public boolean isText() {
        return false;
    }

    public boolean isMask() {
        return false;
    }

    public boolean isMeme() {
        return false;
    }

    public boolean isStyle() {
        return false;
    }

    public boolean isAnim() {
        return false;
    }

    public boolean isText2021(){
        return false;
    }

    public boolean isTextAnim() {return false;}

    /**
     * True only for MASK, MEME and STYLE, because PERSONAL, ANIM and all three text kinds each
     * fail one of the negated checks. For example, TEXT2021 returns true from isText, so the
     * result is false.
     */
    public static boolean isMarket(){
        ProjectType projectType = Constants.PROJECT_TYPE;
        return !projectType.isPersonal() && !projectType.isText() && !projectType.isAnim();
    }
}

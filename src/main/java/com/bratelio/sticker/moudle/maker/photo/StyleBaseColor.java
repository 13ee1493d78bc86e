/*
 * Holds one color or several colors for a text style, with a type code set by the constructor:
 * single color for one entry, gradient for more. Colors come from ints, hex strings or string
 * lists, with strings parsed by Color.parseColor. getGradient turns the colors and the direction
 * field into a LinearGradient over a given width and height. Equality and hashing depend only on
 * the color array and whether it has more than one entry, not on the type code or the direction.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class StyleBaseColor {
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_COLOR = 1;
    public final static int TYPE_COLOR_GRADIENT = 2;

    public final static int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public final static int COLOR_BLACK = Color.parseColor("#000000");


    public final static int DIRECTION_LEFT_TO_RIGHT = 0;
    public final static int DIRECTION_RIGHT_TO_LEFT = 1;
    public final static int DIRECTION_TOP_TO_BOTTOM = 2;
    public final static int DIRECTION_BOTTOM_TO_TOP = 3;

    /**
     * Public and mutable; read only when getGradient builds a shader.
     */
    public int direction = DIRECTION_LEFT_TO_RIGHT;


    private int[] mColors;
    private int mType = TYPE_NORMAL;

    protected static Gson sGson = new Gson();
    private String mode;


    protected StyleBaseColor() {
    }

    protected StyleBaseColor(int color) {
        mType = TYPE_COLOR;
        mColors = new int[]{color};
    }


    public int getColor() {
        return mColors[0];
    }

    public int[] getColors() {
        return mColors;
    }

    public int getType() {
        return mType;
    }

    /**
     * Decided by array length, not by mType; getColor returns only the first entry, even for a
     * gradient.
     */
    public boolean isGradient() {
        return mColors.length > 1;
    }

    protected StyleBaseColor(String color) {
        mType = TYPE_COLOR;
        mColors = new int[]{Color.parseColor(color)};
    }

    /**
     * A call with one string binds to the single-String constructor above; strings that
     * Color.parseColor cannot read make it throw IllegalArgumentException.
     */
    protected StyleBaseColor(String... color) {
        if (color.length > 1) {
            mType = TYPE_COLOR_GRADIENT;
        } else {
            mType = TYPE_COLOR;
        }
        int[] c = new int[color.length];
        for (int i = 0; i < color.length; i++) {
            c[i] = Color.parseColor(color[i]);
        }
        mColors = c;
    }


    protected StyleBaseColor(List<String> color) {


        if (color.size() > 1) {
            mType = TYPE_COLOR_GRADIENT;
        } else {
            mType = TYPE_COLOR;
        }
        int[] c = new int[color.size()];
        for (int i = 0; i < color.size(); i++) {
            c[i] = Color.parseColor(color.get(i));
        }
        mColors = c;
    }

    /**
     * The array passed in is stored as is, so later changes to it by the caller show up here.
     */
    protected StyleBaseColor(int... color) {
        if (color.length > 1) {
            mType = TYPE_COLOR_GRADIENT;
        } else {
            mType = TYPE_COLOR;
        }

        mColors = color;
    }

    /**
     * Same test as equals but without the class check, so instances of different classes with
     * equal colors also compare true.
     */
    public boolean compareValue(StyleBaseColor b) {
        if (this.isGradient() == b.isGradient()){
            return Arrays.equals(this.mColors,b.mColors);
        }
        return false;
    }

    /**
     * 比较完整的对象
     */
    public boolean equals(Object o) {
        // Objects of the same class are equal when both are gradients or both are flat and their
        // color arrays match element by element.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StyleBaseColor that = (StyleBaseColor) o;
        if (this.isGradient() == that.isGradient()) {
            return Arrays.equals(mColors, that.mColors);
        }
        return false;
    }

    /**
     * 线性渐变
     */
    public LinearGradient getGradient(int width, int height) {


        // Start and end points span the full width or height for the chosen direction, and any
        // unknown direction falls back to right-to-left. Example: DIRECTION_TOP_TO_BOTTOM with
        // height 300 runs from (0,0) to (0,300). With positions null the colors are spaced evenly,
        // and CLAMP extends the end colors beyond the line.
        int startX = 0;
        int endX = 0;
        int startY = 0;
        int endY = 0;

        if (direction == DIRECTION_LEFT_TO_RIGHT) {
            startX = 0;
            startY = 0;
            endX = width;
            endY = 0;
        } else if (direction == DIRECTION_RIGHT_TO_LEFT) {
            startX = width;
            startY = 0;
            endX = 0;
            endY = 0;
        } else if (direction == DIRECTION_TOP_TO_BOTTOM) {
            startX = 0;
            startY = 0;
            endX = 0;
            endY = height;
        } else if (direction == DIRECTION_BOTTOM_TO_TOP) {
            startX = 0;
            startY = height;
            endX = 0;
            endY = 0;
        } else {
            startX = width;
            startY = 0;
            endX = 0;
            endY = 0;
        }
        return new LinearGradient(startX, startY, endX, endY, mColors, null, Shader.TileMode.CLAMP);
    }

    /**
     * Built from the same two inputs as equals, so equal objects get equal hash codes.
     */
    public int hashCode() {
        int result =  Boolean.hashCode(this.isGradient());
        result = 31 * result + Arrays.hashCode(mColors);
        return result;
    }
}

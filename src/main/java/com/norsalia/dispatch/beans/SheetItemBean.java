package com.norsalia.dispatch.beans;

/**
 * One entry of an action sheet: its text and the colour resource the text is drawn in.
 */
public class SheetItemBean {

    private String text;
    /**
     * Passing this to setTextColor without resolving it draws the id's bits as a colour.
     */
    private int color;

    public SheetItemBean(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    /**
     * A colour resource id (R.color.*), not a colour value.
     */
    public int getColor() {
        return color;
    }
}

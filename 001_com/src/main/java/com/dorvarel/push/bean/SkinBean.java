package com.dorvarel.push.bean;

import android.graphics.drawable.Drawable;

/**
 * One entry of the skin picker: a name, the swatch drawable shown as the row background and
 * whether it is the selected skin. Built by hand.
 */
public class SkinBean {

    private String name;
    /** The swatch; despite the name it is a Drawable, which the adapter sets as a background. */
    private Drawable colorId;
    private boolean check;

    public SkinBean(String name, Drawable colorId, boolean check) {
        this.name = name;
        this.colorId = colorId;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getColorId() {
        return colorId;
    }

    public void setColorId(Drawable colorId) {
        this.colorId = colorId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

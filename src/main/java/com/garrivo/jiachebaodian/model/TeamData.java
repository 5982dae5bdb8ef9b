package com.garrivo.jiachebaodian.model;

/**
 * A driving school of the team picker: its picture, whether it is picked, and the type stored
 * under "team".
 */
public class TeamData {
    private int image;
    private boolean select;
    private String type;

    public TeamData(int image, boolean select, String type) {
        this.image = image;
        this.select = select;
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }
}

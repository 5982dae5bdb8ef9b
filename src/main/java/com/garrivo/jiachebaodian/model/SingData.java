/*
 * Plain holder for one picture item. pic holds its picture reference and name its caption, and
 * both are null until set.
 */
package com.garrivo.jiachebaodian.model;

/**
 * A picture and its name.
 */
public class SingData {
    private String pic;
    private String name;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

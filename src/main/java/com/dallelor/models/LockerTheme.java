package com.dallelor.models;

import com.dallelor.constant.Constant;

/**
 * id is the theme's folder name and thumbnail the path of its background image. Bundled themes
 * are marked isDefault and cannot be deleted.
 */
public class LockerTheme {
    public String name;
    public String id;
    public String thumbnail;
    public boolean selected;
    public boolean isDefault;

    public LockerTheme(String name, String id, String thumbnail) {
        this.name = name;
        this.id = id;
        this.thumbnail = thumbnail;
        this.isDefault = Constant.defaultThemes.contains(id);
    }
}

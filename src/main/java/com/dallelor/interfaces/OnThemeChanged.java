package com.dallelor.interfaces;

public interface OnThemeChanged {
    void onThemeChanged();
}

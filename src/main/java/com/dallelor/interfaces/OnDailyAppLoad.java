package com.dallelor.interfaces;

public interface OnDailyAppLoad {
    void onDailyAppLoaded();
}

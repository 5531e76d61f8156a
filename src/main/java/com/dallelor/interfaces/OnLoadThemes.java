package com.dallelor.interfaces;

import java.util.ArrayList;

public interface OnLoadThemes {
    void onThemesLoaded(ArrayList themes);
}

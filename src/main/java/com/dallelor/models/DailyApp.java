package com.dallelor.models;

public class DailyApp {
    public String title;
    public String description;
    public String installUrl;
    public String clickUrl;
    public String displayUrl;
}

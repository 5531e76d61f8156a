package com.dallelor.tasks;

/**
 * Reports a shown daily app card: a GET to its display URL, as ClickAsyncTask sends it.
 */
public class DisplayAsyncTask extends ClickAsyncTask {
}

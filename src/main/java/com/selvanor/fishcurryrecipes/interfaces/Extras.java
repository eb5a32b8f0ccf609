package com.selvanor.fishcurryrecipes.interfaces;

/**
 * FAVOURITE_LIST is the selectionType that DataBaseHelper treats as favourites only.
 */
public interface Extras {

	String DATA = "id";
	String SELECTION = "from";
	int ALL_LIST = 0;
	int FAVOURITE_LIST = 1;

}

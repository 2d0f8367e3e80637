/*
 * Callbacks SearchBar invokes when its text is cleared or searched.
 */
package com.solnorix.plugin.employeeservice.view.searchBar;

public interface SearchListener {
    void onClear();
    void onSearch(String searchWords);
}

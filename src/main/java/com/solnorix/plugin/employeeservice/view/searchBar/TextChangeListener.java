/*
 * Callback SearchBar invokes with each non-empty text after edits.
 */
package com.solnorix.plugin.employeeservice.view.searchBar;

public interface TextChangeListener {
    void onTextChanged(String searchWords);
}

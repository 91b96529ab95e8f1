/*
 * Passes query text to the filter of the fragment's adapter, for typing and for submitting alike.
 * A submit therefore filters exactly as typing the same text does.
 */
package unnamed;

import android.widget.SearchView;

/**
 * Filters the app list as the query is typed or submitted.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private BlacklistFragment fragment;

    SearchQueryListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        fragment.adapter.getFilter().filter(text);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        fragment.adapter.getFilter().filter(text);
        // Returning true tells SearchView the submit was handled, so it takes no default action.
        return true;
    }
}

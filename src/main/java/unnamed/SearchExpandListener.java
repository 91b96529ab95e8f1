/*
 * Lets the search action view expand and collapse freely. On collapse it empties the fragment's
 * SearchView query without submitting it.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Collapsing the search field clears the query, which shows the whole list again.
 */
final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    private BlacklistFragment fragment;

    SearchExpandListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the action view expand.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        // false means the empty query is set without a submit.
        fragment.searchView.setQuery("", false);
        return true;
    }
}

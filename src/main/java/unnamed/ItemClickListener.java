/*
 * Bridges ListView clicks to AsyncListFragment.onItemClicked, passing the adapter's item at the
 * clicked position along with the view and position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private AsyncListFragment fragment;

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The item is resolved through the adapter view, so it comes from the adapter, not
        // directly from the fragment's items list.
        Object item = adapterView.getItemAtPosition(position);
        AsyncListFragment listFragment = this.fragment;
        listFragment.onItemClicked(adapterView, item, view, position);
    }

    ItemClickListener(AsyncListFragment fr) {
        this.fragment = fr;
    }
}

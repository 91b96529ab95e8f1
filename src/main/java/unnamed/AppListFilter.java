package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the apps whose label or package name contains the query, ignoring case. An empty query
 * keeps them all.
 */
final class AppListFilter extends Filter {
    private final AppListAdapter adapter;

    AppListFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        List matches = new ArrayList();
        for (Object item : new ArrayList(adapter.allItems)) {
            AppInfo app = (AppInfo) item;
            if (query.isEmpty() || app.label.toLowerCase(Locale.ROOT).contains(query)
                    || app.packageName.toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(app);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.displayedItems = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}

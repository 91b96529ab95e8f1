package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branorel.perfectcolorbar.R;

import java.util.List;

/**
 * Rows of the blacklist. sourceItems holds every app, allItems the apps the filter item lets
 * through, displayedItems those that match the search as well. The three start as the one list
 * that the load task refills.
 */
final class AppListAdapter extends BaseAdapter implements Filterable {
    final TaskExecutor loader = new TaskExecutor();
    List sourceItems;
    List allItems;
    List displayedItems;
    private final Context context;
    private final LayoutInflater inflater;
    private final Filter filter = new AppListFilter(this);

    AppListAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        sourceItems = allItems = displayedItems = items;
        loader.start();
    }

    @Override
    public final int getCount() {
        return displayedItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row, parent, false);
        AppInfo app = (AppInfo) getItem(position);
        ((TextView) row.findViewById(R.id.label)).setText(app.label);
        ((TextView) row.findViewById(R.id.packageName)).setText(app.packageName);
        ((TextView) row.findViewById(R.id.version)).setText(app.versionName);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        icon.setImageDrawable(null);
        icon.setTag(app.packageName);
        loader.submit(new AppIconProvider(context.getPackageManager(), icon, app.packageName), app.packageName);
        ((CheckableRow) row).setChecked(app.enabled);
        return row;
    }
}

/*
 * Base for fragments that show a ListView filled in the background. The constructor creates the
 * shared items list and a LoadItemsTask, and attaching starts the task. The task later fills items
 * and refreshes the adapter built here. Subclasses supply the loading and an adapter that reads
 * from items.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncListFragment extends BaseContentFragment {
    private LoadItemsTask loadTask;

    /**
     * Shared with LoadItemsTask, which clears and refills it on the UI thread when loading ends.
     */
    public List items;

    protected abstract List loadItems(ProgressCallback callback);

    protected void onItemClicked(AdapterView<?> adapterView, Object obj, View view, int position) {
    }

    protected abstract BaseAdapter createAdapter();

    ListView listView;

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Loading starts on attach, and the task's result step reads listView's adapter, so
        // createContentView must have run by the time loading finishes.
        loadTask.execute(new Void[0]);
    }

    public void onDestroy() {
        super.onDestroy();

        // Passing false lets a running loadItems finish rather than interrupting its thread.
        loadTask.cancel(false);
    }

    @Override
    protected final View createContentView() {
        ListView listView = new ListView(getActivity());

        this.listView = listView;
        listView.setFastScrollEnabled(true);

        BaseAdapter adapter = createAdapter();

        listView.setAdapter(adapter);

        // Forwards each click to onItemClicked, which does nothing unless overridden.
        AdapterView.OnItemClickListener listener = new ItemClickListener(this);

        listView.setOnItemClickListener(listener);

        return listView;
    }

    public AsyncListFragment() {
        items = new ArrayList();

        loadTask = new LoadItemsTask(this, (byte)0);
    }
}

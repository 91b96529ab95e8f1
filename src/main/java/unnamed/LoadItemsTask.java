/*
 * AsyncTask behind AsyncListFragment. onPreExecute shows a progress dialog, and doInBackground
 * calls the fragment's loadItems on a background thread with a ProgressPublisher. onProgressUpdate
 * moves the dialog. onPostExecute dismisses it, copies the result into the fragment's items and
 * refreshes the list adapter.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.branorel.perfectcolorbar.R;

import java.util.List;

final class LoadItemsTask extends AsyncTask {
    private ProgressDialog progressDialog;

    private AsyncListFragment fragment;

    private LoadItemsTask(AsyncListFragment f) {
        super();
        this.fragment = f;
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    LoadItemsTask(AsyncListFragment f, byte b) {
        this(f);
    }

    protected final void onPostExecute(Object result) {
        List items = (List)result;

        // Runs on the UI thread, so the dialog and list may be touched directly here.
        this.progressDialog.dismiss();

        AsyncListFragment fragment = this.fragment;

        // Clearing before addAll replaces the old contents instead of appending to them.
        fragment.items.clear();

        fragment = this.fragment;

        fragment.items.addAll(items);

        BaseAdapter adapter = (BaseAdapter)((AsyncListFragment)this.fragment).listView.getAdapter();

        // The adapter must read from fragment.items for the refresh to show the new data.
        adapter.notifyDataSetChanged();
    }

    protected final Object doInBackground(Object[] params) {
        AsyncListFragment fragment = this.fragment;

        return fragment.loadItems(new ProgressPublisher(this));
    }

    /**
     * Exposes the protected publishProgress so that ProgressPublisher can report progress from the
     * loading thread.
     */
    final void publish(Object[] values) {
        publishProgress(values);
    }

    protected final void onProgressUpdate(Object[] progress) {
        // Expects {progress, max}: for {3, 10} the bar shows 3 of 10. Max is set first so that the
        // new progress isn't clamped against an older, smaller max.
        Integer[] values = (Integer[])progress;
        this.progressDialog.setMax(values[1]);
        this.progressDialog.setProgress(values[0]);
    }

    protected final void onPreExecute() {
        ProgressDialog dialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog = dialog;
        dialog = this.progressDialog;
        AsyncListFragment fragment = this.fragment;
        String msg = fragment.getString(R.string.waitTipMessage);
        dialog.setMessage(msg);
        // The horizontal bar shows progress numbers. Not cancelable, so the user
        // waits for loading to finish.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}

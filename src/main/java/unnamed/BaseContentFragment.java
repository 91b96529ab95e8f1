/*
 * Fragment base whose view comes from the overridable createContentView hook instead of from
 * inflating a layout.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseContentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    protected View createContentView() {
        // A null view means the fragment shows no UI.
        return null;
    }
}

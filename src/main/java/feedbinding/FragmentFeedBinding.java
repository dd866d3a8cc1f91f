package feedbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import no.bondebladet.emagasin.R;

/**
 * View binding of layout fragment_feed (the topic screens' toolbar, list and loading indicator),
 * written by hand as the view binding generator would write it.
 */
public final class FragmentFeedBinding {
    public final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final ProgressBar statusView;

    private FragmentFeedBinding(View root, Toolbar toolbar, RecyclerView recyclerView, ProgressBar statusView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    public static FragmentFeedBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_feed, parent, false);
        return new FragmentFeedBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.statusView));
    }
}

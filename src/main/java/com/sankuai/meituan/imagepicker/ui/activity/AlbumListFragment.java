package com.sankuai.meituan.imagepicker.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list shown over the picker: one row per media-store bucket. Picking a row tells the
 * activity the bucket's id and name; the activity is then asked to close the list.
 */
public class AlbumListFragment extends Fragment {

    private static final String KEY_BUCKET_ID = "bucket_id";

    public interface AlbumSelectListener {
        void onAlbumSelected(String bucketId, String bucketName);
    }

    public interface AlbumDismissListener {
        void onAlbumClosed();
    }

    private final List<String> bucketIds = new ArrayList<>();
    private final List<String> bucketNames = new ArrayList<>();

    public static AlbumListFragment newInstance(String bucketId) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BUCKET_ID, bucketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        loadBuckets();
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_single_choice, bucketNames));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String current = getArguments() == null ? null : getArguments().getString(KEY_BUCKET_ID);
        int selected = bucketIds.indexOf(current);
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof AlbumSelectListener) {
                    ((AlbumSelectListener) getActivity()).onAlbumSelected(bucketIds.get(position),
                            bucketNames.get(position));
                }
                if (getActivity() instanceof AlbumDismissListener) {
                    ((AlbumDismissListener) getActivity()).onAlbumClosed();
                }
            }
        });
        return listView;
    }

    private void loadBuckets() {
        bucketIds.clear();
        bucketNames.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (id != null && !bucketIds.contains(id)) {
                    bucketIds.add(id);
                    bucketNames.add(cursor.getString(1));
                }
            }
        } finally {
            cursor.close();
        }
    }
}

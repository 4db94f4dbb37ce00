// Stand-in for the Shield SDK's whiteboard debug panel (com.dianping.shield.debug.whiteboard), which
// is not in this tree: it lists the key/value pairs put on the page's whiteboard.
package com.dianping.shield.debug.whiteboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

public class WhiteBoardDebugFragment extends Fragment {

    /** The entries shown; a page puts its whiteboard values here. */
    public static final Map<String, Object> ENTRIES = new TreeMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        StringBuilder sb = new StringBuilder("WhiteBoard");
        for (Map.Entry<String, Object> e : ENTRIES.entrySet()) {
            sb.append('\n').append(e.getKey()).append(" = ").append(e.getValue());
        }
        text.setText(sb);
        return text;
    }
}

/*
 * Splits one emoji set into grid pages and writes a picked emoji into the EditText. getPagers
 * reads the keys of the set's map for type, cuts them into PAGE_SIZE slices and builds one
 * GridView per slice. Each grid keeps its own slice, so a tap position maps straight back to a
 * key.
 */
package com.renvarix.yixunwang.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.EmoJiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the emoji panel pages (7 x 3 grids) for one emoji set; a tap inserts the emoji key at the
 * cursor of the bound EditText and re-renders the text with the emoji images.
 */
public class EmoJiHelper {

    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = COLUMNS * 3;

    private int type;
    private Context context;
    private EditText editText;

    public EmoJiHelper(int type, Context context, EditText editText) {
        this.type = type;
        this.context = context;
        this.editText = editText;
    }

    public List<View> getPagers() {
        // Key order, and so the layout, follows the map's own iteration order.
        List<String> keys = new ArrayList<>(EmoJiUtils.getEmoJiMap(type).keySet());
        List<View> pagers = new ArrayList<>();
        // For example, 45 keys give pages starting at 0, 21 and 42, the last holding 3 keys; an
        // empty set gives no pages.
        for (int start = 0; start < keys.size(); start += PAGE_SIZE) {
            // Copied because subList is only a view of keys; each grid's listener keeps its own
            // copy.
            List<String> pageKeys = new ArrayList<>(keys.subList(start, Math.min(start + PAGE_SIZE, keys.size())));
            pagers.add(createGrid(pageKeys));
        }
        return pagers;
    }

    private View createGrid(final List<String> pageKeys) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new EmoJiAdapter(type, context, R.layout.item_row_emoji, pageKeys));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same slice the adapter shows, so it is the picked key.
                insert(pageKeys.get(position));
            }
        });
        return gridView;
    }

    private void insert(String key) {
        // With no bound EditText a tap does nothing.
        if (editText == null) {
            return;
        }
        String text = editText.getText().toString();
        // getSelectionStart is -1 when there is no selection, so it is clamped to 0 and the emoji
        // goes at the front. end is kept at or after start, so substring never gets a reversed
        // range.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), start);
        // Replaces any selected text with the key. For example, text "ab" with the cursor at 1 and
        // key K gives "aKb".
        String newText = text.substring(0, start) + key + text.substring(end);
        // The whole text is re-rendered from plain text, so emoji already in it are parsed again,
        // not kept as earlier spans.
        editText.setText(EmoJiUtils.parseEmoJi(type, context, newText));
        // The cursor lands just after the inserted key, counted in plain-text characters.
        editText.setSelection(start + key.length());
    }
}

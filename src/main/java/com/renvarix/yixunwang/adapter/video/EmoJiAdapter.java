/*
 * Supplies cells for emoji keys, each showing the drawable that EmoJiUtils maps the key to in the
 * emoji set chosen by the type given at construction.
 */
package com.renvarix.yixunwang.adapter.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvarix.live.util.EmoJiUtils;
import com.renvarix.yixunwang.R;

import java.util.List;

public class EmoJiAdapter extends ArrayAdapter<String> {

    /**
     * Selects which EmoJiUtils map resolves the keys; it is fixed once the adapter is built.
     */
    private int type = 0;

    public EmoJiAdapter(int type, Context context, int textViewResourceId,
                        List<String> objects) {
        super(context, textViewResourceId, objects);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is passed in, and a new one is inflated only
        // otherwise.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_row_emoji, null);
        }
        ImageView ivEmoji = (ImageView) convertView.findViewById(R.id.iv_emoji);

        String item = getItem(position);
        Integer emoResId = EmoJiUtils.getEmoJiMap(type).get(item);
        // A key missing from the map leaves the image view showing whatever it had before.
        if(emoResId != null){
            Drawable d = getContext().getResources().getDrawable(emoResId);
            d.setBounds(0, 0, d.getIntrinsicWidth() /2,  d.getIntrinsicHeight() /2);
            ivEmoji.setImageResource(emoResId);
        }
        return convertView;
    }
}

// Stand-in for bigkoo Android-PickerView 3.2.x (com.contrarywind:Android-PickerView), not served: the
// options picker as plain AlertDialog lists, one level after the other (the second and third levels
// are the lists under the chosen entry); the listener gets the chosen indexes. Entries show their
// toString().
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int selected1;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Labels are not drawn by this stand-in. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1) {
        selected1 = option1;
    }

    public void show() {
        choose(options1Items, selected1, new Chosen() {
            @Override
            public void on(final int o1) {
                List<T> level2 = options2Items == null || o1 >= options2Items.size() ? null : options2Items.get(o1);
                if (level2 == null || level2.isEmpty()) {
                    listener.onOptionsSelect(o1, 0, 0, null);
                    return;
                }
                choose(level2, 0, new Chosen() {
                    @Override
                    public void on(final int o2) {
                        List<List<T>> cities = options3Items == null || o1 >= options3Items.size() ? null : options3Items.get(o1);
                        List<T> level3 = cities == null || o2 >= cities.size() ? null : cities.get(o2);
                        if (level3 == null || level3.isEmpty()) {
                            listener.onOptionsSelect(o1, o2, 0, null);
                            return;
                        }
                        choose(level3, 0, new Chosen() {
                            @Override
                            public void on(int o3) {
                                listener.onOptionsSelect(o1, o2, o3, null);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(int index);
    }

    private void choose(List<T> items, int checked, final Chosen chosen) {
        if (items == null || items.isEmpty()) {
            return;
        }
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // The library shows getPickerViewText() for entries implementing its IPickerViewData;
            // this stub always shows String.valueOf, so such entries need a fitting toString().
            texts[i] = String.valueOf(items.get(i));
        }
        // The library shows all levels at once as wheels with a confirm button; here tapping an
        // entry chooses it and closes the dialog, and Cancel at any level drops the whole choice.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        chosen.on(which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

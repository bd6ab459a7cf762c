/*
 * Renders each row of the lunar sign dialog with a label and icon taken from a ZodiacSelectorItem.
 * getView reads from its own items array by position, so that array must line up with the list
 * given to the ArrayAdapter superclass.
 */
package com.valmevia.horoscope.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevia.horoscope.R;

class ZodiacSelectorAdapter extends ArrayAdapter<ZodiacSelectorItem> {
    final ZodiacSelectorItem[] items;
    final SettingsFragment fragment;

    ZodiacSelectorAdapter(SettingsFragment settingsFragment, Context context, int resource, int textViewResourceId, ZodiacSelectorItem[] objects, ZodiacSelectorItem[] itemsIn) {
        super(context, resource, textViewResourceId, objects);
        fragment = settingsFragment;
        items = itemsIn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a new row is inflated from zodiac_selector_item,
        // with no parent attached.
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.zodiac_selector_item, null);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.zodiac_selector_item_text);
        // Both text and image are set on every call, since a recycled row still holds the previous
        // position's values.
        textView.setText(items[position].label);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.zodiac_selector_item_image);

        imageView.setImageResource(items[position].iconRes);
        return convertView;
    }

}

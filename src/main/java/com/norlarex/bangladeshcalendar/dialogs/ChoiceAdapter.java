/*
 * Backs a single-choice list in which each row shows a string with a radio button, and a boolean
 * mask marks the selected position. setSelected moves the mark. Callers then notify the adapter so
 * the visible rows redraw.
 */
package com.norlarex.bangladeshcalendar.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.norlarex.bangladeshcalendar.R;
import com.norlarex.commonfiles.BanglaCustomFont;

import java.util.Arrays;
import java.util.List;

public class ChoiceAdapter extends BaseAdapter {

    Context context;
    List<String> items;
    /**
     * One entry per item; exactly one is true after construction or after setSelected.
     */
    boolean mask[];

    LayoutInflater inflater;

    public ChoiceAdapter(Context context, int value, int size){
        this.context = context;
        this.mask = new boolean[size];
        Arrays.fill(mask, false);
        // value must lie in 0..size-1, or this throws ArrayIndexOutOfBoundsException.
        this.mask[value] = true;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public ChoiceAdapter(Context context, List<String> items, int value){

        // The mask is sized from the list. items is assigned only here, and getCount and getView
        // read it.
        this(context, value, items.size());
        this.items = items;

    }

    public void setSelected(int value){

        Arrays.fill(mask, false);
        // Clears the mask first, so exactly one row stays checked.
        mask[value] = true;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Recycled rows carry their ViewHolder in the tag; a view without one is replaced by a
        // fresh inflation.
        if(convertView != null)
            holder = (ViewHolder)convertView.getTag();

        if(holder == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_dialog_single_choice, parent, false);
            holder.text = (BanglaCustomFont)convertView.findViewById(R.id.text);
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.radioButton);

            convertView.setTag(holder);
        }

        holder.text.setText(items.get(position));

        // Both branches set the state, because a recycled row keeps the check mark of the item it
        // last showed.
        if(mask[position])
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);

        return convertView;
    }

    class ViewHolder
    {
        BanglaCustomFont text;
        RadioButton radioButton;
    }
}

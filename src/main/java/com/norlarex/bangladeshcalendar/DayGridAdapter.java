/*
 * Adapts a list of DateInfo cells to a grid. Each cell view is inflated once, its labels are
 * cached in a DayViewHolder stored as the view's tag, and the view is reused when the grid
 * recycles it. getView copies the cell's text colour to both labels and its background resource to
 * the layout. The main label uses the shared Bengali font from TypefaceCache.
 */
package com.norlarex.bangladeshcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlarex.commonfiles.DateInfo;

import java.util.ArrayList;

/**
 * getDay is shown in Bengali digits and getOtherDay as a plain number.
 */
public class DayGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DateInfo> days;
    /**
     * Looked up by digit value 0 to 9, so it needs at least ten entries.
     */
    String bengaliDigits[];
    LayoutInflater inflater;

    Typeface typeface;

    public DayGridAdapter(Context c, ArrayList<DateInfo> d,String[] bDigits){
        context = c;
        days = d;
        typeface = TypefaceCache.getTypeface(c.getAssets());
        bengaliDigits = bDigits;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds the string from the lowest digit up, putting each new digit in front; the do-while
     * makes 0 give a single digit. 27 yields bengaliDigits[2] + bengaliDigits[7]. A negative
     * number gives a negative remainder and would index outside the array.
     */
    private String toBengaliDigits(int number){
        String s = "";
        do{
            s = bengaliDigits[number % 10] + s;
            number /= 10;
        } while (number != 0);

        return s;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return days.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        DayViewHolder holder;
        // A null itemView means there is no view to recycle. The view is inflated with
        // attachToRoot false, since the grid adds it itself, and its lookups are cached in the
        // tag.
        if(itemView == null){
            itemView = inflater.inflate(R.layout.grid_item_bangla, viewGroup, false);

            holder = new DayViewHolder();
            holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            holder.mainLabel = (TextView) itemView.findViewById(R.id.mainItem);
            holder.subLabel = (TextView) itemView.findViewById(R.id.subItem);
            holder.mainLabel.setTypeface(typeface);

            itemView.setTag(holder);
        }
        else{
            holder = (DayViewHolder) itemView.getTag();
        }

        // Every field is set again on each call, because a recycled view still carries the
        // previous cell's colours and text.
        DateInfo dateInfo = days.get(position);

        holder.mainLabel.setTextColor(dateInfo.getTextColor());
        holder.subLabel.setTextColor(dateInfo.getTextColor());

        holder.itemLayout.setBackgroundResource(dateInfo.getBackground());
        holder.subLabel.setText(String.format("%d", dateInfo.getOtherDay()));
        holder.mainLabel.setText(toBengaliDigits(dateInfo.getDay()));


        return itemView;
    }

    class DayViewHolder {
        RelativeLayout itemLayout;
        TextView subLabel;
        TextView mainLabel;

    }
}

/*
 * A bottom dialog that lists strings with one of them preselected. newInstance packs the layout,
 * starting index and items into the arguments, onCreate unpacks them, and onCreateDialog builds
 * the list and the Done button. Tapping a row only moves the selection. Done passes the last
 * tapped index to itemListener and dismisses the dialog.
 */
package com.norlarex.bangladeshcalendar.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.norlarex.bangladeshcalendar.R;

import java.util.ArrayList;

public class ListDialogFragment extends BottomDialogFragment {


    /**
     * currentValue starts as the argument value and each row tap overwrites it; the arguments keep
     * the starting index.
     */
    int layoutResId, currentValue;

    ArrayList<String> items;

    /**
     * Everything except the listener travels in the arguments Bundle, under the keys read back in
     * onCreate(Bundle).
     */
    public static ListDialogFragment newInstance(int dialogLayoutId, int currentValue, ArrayList<String> items) {
        ListDialogFragment f = new ListDialogFragment();
        Bundle b = new Bundle();
        b.putInt("DIALOG_LAYOUT", dialogLayoutId);
        b.putInt("CURRENT_VALUE", currentValue);
        b.putStringArrayList("LIST_VALUE", items);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // These fields are filled here, before onCreateDialog uses them to build the dialog.
        layoutResId = getArguments().getInt("DIALOG_LAYOUT");
        currentValue = getArguments().getInt("CURRENT_VALUE");
        items = getArguments().getStringArrayList("LIST_VALUE");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // layoutResId must name a layout with listView, done and rootLayout ids, since all three
        // are looked up.
        final Dialog dialog = super.createDialog(savedInstanceState, layoutResId);

        ListView list = (ListView) dialog.findViewById(R.id.listView);
        final ChoiceAdapter adapter = new ChoiceAdapter(getActivity(), items, currentValue);
        list.setAdapter(adapter);
        list.setClickable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the mask and redraws the rows so only the tapped radio button is checked.
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                currentValue = position;
            }
        });

        Button doneButton = (Button)dialog.findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row was tapped, this reports the starting index.
                itemListener.onItemSelected(currentValue);
                ListDialogFragment.this.dismiss();
            }
        });

        return  dialog;
    }


}

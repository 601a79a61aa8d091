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


    int layoutResId, currentValue;

    ArrayList<String> items;

    /**
     * Everything except the listener travels in the arguments Bundle, under the keys read back in
     * a(Bundle).
     */
    public static ListDialogFragment newInstance(int dialogLayoutId, int currentValue, ArrayList<String> items) {
        ListDialogFragment f = new ListDialogFragment();
        Bundle b = new Bundle();
        b.putInt("DIALOG_LAYOUT", dialogLayoutId);
        b.putInt("CURRENT_VALUE", currentValue);
        b.putStringArrayList("LIST_VALUE", items);
        f.g(b);
        return f;
    }


    @Override
    public void a(Bundle b) {
        super.a(b);
        // These fields are filled here, before c() uses them to build the dialog.
        layoutResId = i().getInt("DIALOG_LAYOUT");
        currentValue = i().getInt("CURRENT_VALUE");
        items = i().getStringArrayList("LIST_VALUE");

    }

    @Override
    public Dialog c(Bundle savedInstanceState) {

        // The layout must provide listView and done.
        final Dialog dialog = super.createDialog(savedInstanceState, layoutResId);

        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // currentValue must lie between 0 and items.size()-1. ChoiceAdapter marks that index as
        // checked.
        final ChoiceAdapter adapter = new ChoiceAdapter(k(), items, currentValue);
        list.setAdapter(adapter);
        list.setClickable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                // The choice is only recorded here. Nothing is reported until Done is pressed.
                currentValue = position;
            }
        });

        Button doneButton = (Button)dialog.findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last row tapped, or the initial value if no row was tapped.
                itemListener.onItemSelected(currentValue);
                ListDialogFragment.this.b();
            }
        });

        return  dialog;
    }


}

/*
 * When the fragment stops, it asks the host's adController to show an ad, but only if the host is
 * a MainActivity with a non-null controller.
 */
package com.norlarex.bangladeshcalendar;

import android.support.v4.app.Fragment;

public class CalendarFragment extends Fragment {

    @Override
    public void onStop() {
        super.onStop();
        if(getActivity() instanceof MainActivity){
            if(((MainActivity)(getActivity())).adController != null){
                ((MainActivity) getActivity()).adController.showAd();
            }
        }

    }
}

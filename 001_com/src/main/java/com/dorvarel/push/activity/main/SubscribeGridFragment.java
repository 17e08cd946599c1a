/*
 * Only a factory is declared: it packs the column id and type under the inherited ARGUMENT and
 * TYPE keys and fixes GUMENT to "2", so the inherited SubscribePagerFragment code reads all three.
 */
package com.dorvarel.push.activity.main;

import android.os.Bundle;

/**
 * A custom column's page in the two-column grid: SubscribePagerFragment with gument "2".
 */
public class SubscribeGridFragment extends SubscribePagerFragment {
    public static SubscribeGridFragment newInStance(String columnId, String type) {
        SubscribeGridFragment fragment = new SubscribeGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, columnId);
        bundle.putString(TYPE, type);
        bundle.putString(GUMENT, "2");
        fragment.setArguments(bundle);
        return fragment;
    }
}

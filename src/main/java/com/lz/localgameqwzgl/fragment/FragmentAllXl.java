package com.lz.localgameqwzgl.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.view.AllXlItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * All-trainings tab: one AllXlItemView row per game type of MtypeManager; a row opens the game's
 * intro page.
 */
public class FragmentAllXl extends BaseLazyFragment {

    /**
     * The game types MtypeManager describes and opens, in the report page's order.
     */
    private static final String[] ALL_MTYPES = {"flsw", "fxpd", "zlbj", "mglx", "txbh", "ktzgl", "hnt",
            "szzgl", "tx_4g", "sz_4g", "sz_6g", "zhss", "shuzhi", "swlj", "jyds", "sljy", "jdset", "lxset"};

    private List<AllXlItemView> mListItems = new ArrayList<>();

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_all_xl;
    }

    @Override
    protected void initView(View rootView) {
        LinearLayout container = rootView.findViewById(R.id.ll_all_xl_container);
        for (String mtype : ALL_MTYPES) {
            AllXlItemView itemView = new AllXlItemView(mActivity);
            itemView.setItemMtypeAndRefreshUi(mtype);
            container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mListItems.add(itemView);
        }
    }

    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        // The age shown depends on the difficulty last chosen for the game.
        for (int i = 0; i < mListItems.size(); i++) {
            mListItems.get(i).setItemMtypeAndRefreshUi(ALL_MTYPES[i]);
        }
    }
}

/*
 * End-of-round panel that shows a count and three buttons. Each button click first passes the
 * AntiShake check. It then hides and empties the parent container and calls the matching
 * IFinishRoundDelegate method (close, again or index) if a delegate is set.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;

public class FinishRoundView extends FrameLayout {

    /**
     * Filters repeated clicks; a true result from check drops the click.
     */
    public AntiShake mAntiShake;//防抖动类
    private IFinishRoundDelegate delegate;
    private TextView tv_cnt;

    public void setDelegate(IFinishRoundDelegate delegate) {
        this.delegate = delegate;
    }

    public FinishRoundView(Context context) {
        this(context, null, 0);
    }

    public FinishRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.view_finish_round, null);
        addView(root, new LinearLayout.LayoutParams(-1, -1));
        mAntiShake = new AntiShake();
        tv_cnt = root.findViewById(R.id.tv_cnt);
        root.findViewById(R.id.btn_close).setOnClickListener(mClickListener);
        root.findViewById(R.id.btn_continue).setOnClickListener(mClickListener);
        root.findViewById(R.id.btn_index).setOnClickListener(mClickListener);
    }

    public void setCnt(int cnt) {
        // Joining with "" turns the number into text, whereas setText(int) would look it up as a
        // string resource id.
        tv_cnt.setText("" + cnt);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };

    private void Close() {
        // Hides the parent and removes all of its children, this view included, so the panel is
        // gone from that container afterwards.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(View.GONE);
            parent.removeAllViews();
        }
    }

    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {//判断是否多次点击
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            Close();
            // Close runs before the callback, so the delegate sees the panel already removed.
            if (delegate != null) {
                delegate.close();
            }
        } else if (id == R.id.btn_continue) {
            Close();
            if (delegate != null) {
                delegate.again();
            }
        } else if (id == R.id.btn_index) {
            Close();
            if (delegate != null) {
                delegate.index();
            }
        }
    }


    public interface IFinishRoundDelegate {
        void again();

        void close();

        void index();
    }
}

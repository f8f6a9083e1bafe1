/*
 * Builds a full-screen share card for a level inside a caller-supplied FrameLayout, lays out the
 * level's comma-separated items as image cells, and on a button tap renders the card to a PNG and
 * passes it to MyShareSdkUtil. Two public entry points fill the same cached page in two layouts: a
 * plain grid of eight cells per row, or a winding path of eleven cells per row whose odd rows are
 * mirrored. Both call clearPage first, then reuse cell views and row LinearLayouts cached by
 * position in the singleton's lists, so a second opening re-inflates nothing it already has. The
 * share click waits for a layout pass, draws the card into a bitmap, restores the on-screen look,
 * and saves the file with saveBitmapToFile after emptying the folder with deleteDir.
 */
package com.lz.localgameqwzgl.utils.pageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ShareSdk.MyShareSdkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding one inflated page plus pools of cell and row views that both
 * share modes draw from.
 */
public class KtzglShareInstance {

    /**
     * Set on the first getInstance call and cleared only by release.
     */
    private static KtzglShareInstance instance;
    /**
     * The inflated share layout, created once and moved between host frames; clearPage detaches
     * and empties it before each use.
     */
    private View mViewPage;

    /**
     * Cell views for the grid mode, indexed by item position so the view at index i is reused for
     * item i on later openings.
     */
    private List<View> mListAllRecyclePicViews;
    /**
     * Cell views for the path mode, indexed by loop position (0 is the leading cell, i is item
     * i-1).
     */
    private List<View> mListAllRecycleZhuZiViews;
    /**
     * Row containers shared by both modes; each opening re-parents, re-orients and re-fills them
     * from index 0 upward.
     */
    private List<LinearLayout> mListAllRecycleRows;

    private KtzglShareInstance() {

    }

    /**
     * Returns the cached instance, creating it on the first call or the first call after release.
     */
    public static KtzglShareInstance getInstance() {
        if (instance == null) {
            instance = new KtzglShareInstance();
        }
        return instance;
    }

    /**
     * Shows the grid-style share card: validates input, mounts the page, fills rows of eight cells
     * from levelBean.getTimu(), then wires the close, QR code and share button.
     */
    public void showPicSharePage(final Context context, final FrameLayout frameFloat, LevelBean levelBean) {
        // Returns without doing anything if the host already has a child, so a second tap cannot
        // stack a second card on the open one; the close handler below empties the host to allow
        // the next opening.
        if (context == null || frameFloat == null
                || levelBean == null
                || frameFloat.getChildCount() > 0) {
            return;
        }
        frameFloat.setVisibility(View.VISIBLE);

        // Detaches the page from any earlier host and resets its dynamic parts; addView would
        // throw if the page still had a parent.
        clearPage();

        // Inflated only once; later openings reuse this view and its children.
        if (mViewPage == null) {
            mViewPage = View.inflate(context, R.layout.view_ktzgl_share, null);
        }
        frameFloat.addView(mViewPage);

        if (mListAllRecyclePicViews == null) {
            mListAllRecyclePicViews = new ArrayList<>();
        }
        if (mListAllRecycleRows == null) {
            mListAllRecycleRows = new ArrayList<>();
        }

        String stringNum = levelBean.getTimu();
        // The item string is URL-decoded and split on commas, e.g. "3%2Cs5%2C_" becomes ["3",
        // "s5", "_"]; an empty or null value becomes "" which splits to one empty entry.
        String[] arrayNum = (TextUtils.isEmpty(stringNum) ? "" : URLDecoder.decode(stringNum)).split(",");

        // split never returns null or an empty array here, so this block always runs; with no
        // items the single empty entry is skipped and only the card chrome and share wiring are
        // set up.
        if (arrayNum != null && arrayNum.length > 0) {
            LinearLayout view_text_container = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);

            // 29dp is reserved on each side of the grid, so eight cells share the remaining screen
            // width.
            int rightPaddingDp = 29;
            int leftPaddingDp = 29;
            int deltaSum = rightPaddingDp + leftPaddingDp;
            //左右预留宽度
            int deltaDp = deltaSum;
            int mViewNum = 8;
            // Example: a 1080px screen where dp2px(58) gives 174px yields (1080 - 174) / 8 = 113px
            // per square cell; integer division drops the remainder.
            int singleViewWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, deltaDp)) / mViewNum;
            int singleViewHeight = singleViewWidth;
            // The picture is 28/40 of the cell width with a 102:92 aspect, e.g. 113 * 28 / 40 =
            // 79px wide and 79 * 92 / 102 = 71px high.
            int width = singleViewWidth * 28 / 40;
            int height = width * 92 / 102;


            LinearLayout mRecycleRow = null;

            // Count of cells placed in the current row and count of rows opened so far; together
            // they decide when a new row starts.
            int mIndexInRecycleRow = 0;
            int mIndexAllRecycleRow = 0;


            // Every item consumes a pooled view at its own index, even empty items that are later
            // skipped, so the pool grows to the longest item list seen.
            for (int i = 0; i < arrayNum.length; i++) {
                View mRecycleView;
                // Reuses the view cached for this position, inflating and caching a new one only
                // when the list is longer than any earlier one.
                if (i < mListAllRecyclePicViews.size()) {
                    mRecycleView = mListAllRecyclePicViews.get(i);
                } else {
                    mRecycleView = View.inflate(context, R.layout.view_ktzgl_timu_single_pic, null);
                    mListAllRecyclePicViews.add(mRecycleView);
                }
                // A pooled view may still sit in a row from the last opening; it must be detached
                // before being added to a row again.
                ViewParent mRecycleViewParent = mRecycleView.getParent();
                if (mRecycleViewParent != null) {
                    ((ViewGroup) mRecycleViewParent).removeView(mRecycleView);
                }


                FrameLayout item_ktzgl_timu_framelayout = (FrameLayout) mRecycleView.findViewById(R.id.fl_ktzgl_timu_item);
                // Each cell gets the square size computed above regardless of its content.
                LayoutParamsUtil.setLinearLayoutParams(item_ktzgl_timu_framelayout, singleViewWidth, singleViewHeight, null);


                View item_ktzgl_timu_line = mRecycleView.findViewById(R.id.view_ktzgl_timu_line);
                View item_ktzgl_timu_select_area = mRecycleView.findViewById(R.id.view_ktzgl_timu_select_area);

                ImageView iv_pic = (ImageView) mRecycleView.findViewById(R.id.iv_pic);
                // Clears any image left from an earlier opening before deciding what this item
                // shows.
                iv_pic.setImageDrawable(null);


                String item = arrayNum[i];
                // Empty entries (e.g. from ",," or a trailing comma) are not placed and do not
                // count toward the row's eight cells.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                // Any item containing the letter s is drawn at 70% of the normal picture size,
                // e.g. 79x71 becomes 55x49 after truncation.
                if (item.contains("s")) {
                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (width * 0.7), (int) (height * 0.7), null);
                } else {
                    LayoutParamsUtil.setFrameLayoutParams(iv_pic, width, (int) (height), null);
                }

                item_ktzgl_timu_select_area.setVisibility(View.GONE);

                // The "_" item shows the line view instead of a picture; every other item shows
                // its mapped picture and has the line hidden.
                if ("_".equals(item)) {
                    item_ktzgl_timu_line.setVisibility(View.VISIBLE);
                } else {
                    // getImgRes returns 0 for strings it does not recognise, in which case the
                    // cell stays blank because the image was cleared above.
                    int resId = getImgRes(item, true);
                    if (resId != 0) {
                        iv_pic.setImageResource(resId);
                    }
                    item_ktzgl_timu_line.setVisibility(View.GONE);
                    item_ktzgl_timu_framelayout.setOnClickListener(null);
                }


                // A row is opened for the first placed item and again after every eight, e.g. 10
                // items fill row 0 with items 1-8 and row 1 with items 9-10.
                if (mIndexInRecycleRow >= mViewNum || mIndexAllRecycleRow == 0) {
                    if (mIndexAllRecycleRow < mListAllRecycleRows.size()) {
                        mRecycleRow = mListAllRecycleRows.get(mIndexAllRecycleRow);
                    } else {
                        mRecycleRow = new LinearLayout(context);
                        mListAllRecycleRows.add(mRecycleRow);
                    }
                    // Rows come from the shared pool by index and may still hold cells or a parent
                    // from either mode, so both are stripped before reuse.
                    mRecycleRow.removeAllViews();
                    ViewParent parent1 = mRecycleRow.getParent();
                    if (parent1 != null) {
                        ((ViewGroup) parent1).removeView(mRecycleRow);
                    }

                    mRecycleRow.setOrientation(LinearLayout.HORIZONTAL);
                    // Resets any mirroring a pooled row may carry from the path mode, where odd
                    // rows are turned 180 degrees.
                    mRecycleRow.setRotationY(0);
                    // addView with a width and height creates fresh layout params, so margins or
                    // gravity set by the path mode do not carry over.
                    view_text_container.addView(mRecycleRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleRow.getLayoutParams();
                    // Only rows after the first get the 15dp gap above them.
                    if (mIndexAllRecycleRow != 0) {
                        layoutParams.topMargin = ScreenUtils.dp2px(context, 15);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    mRecycleRow.setLayoutParams(layoutParams);

                    mIndexAllRecycleRow++;
                    mIndexInRecycleRow = 0;
                }
                mIndexInRecycleRow++;

                // mRecycleRow is non-null here because the first placed item always takes the
                // row-opening branch above.
                mRecycleRow.addView(mRecycleView);

            }


            LinearLayout ll_root = (LinearLayout) mViewPage.findViewById(R.id.ll_root);
            // Tapping the backdrop hides the host and removes the page from it, which is what lets
            // the next show call pass the child-count guard.
            ll_root.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    frameFloat.setVisibility(View.GONE);
                    frameFloat.removeAllViews();
                }
            });


            LinearLayout ll_float = (LinearLayout) mViewPage.findViewById(R.id.ll_float);
            // Plays the entry animation on the card panel each time the card is shown.
            Animation dialogShowAnim = AnimationUtils.loadAnimation(context, R.anim.main_in);
            ll_float.startAnimation(dialogShowAnim);

            ImageView iv_erweima = (ImageView) mViewPage.findViewById(R.id.iv_erweima);
            // The share URL and the share target activity both come from IndexActivity if
            // AppManager has one; otherwise the QR stays empty and the activity passed to the
            // share call is null.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            String shareUrl = "";
            if (activity != null) {
                IndexActivity indexActivity = (IndexActivity) activity;
                shareUrl = indexActivity.getmStringShareUrl();
            }
            // Encodes the URL-decoded share link as a 50dp square QR code at error-correction
            // level H, black modules on a white ground; the image is left unchanged if encoding
            // returns null.
            if (!TextUtils.isEmpty(shareUrl)) {
                int wh = ScreenUtils.dp2px(context, 50);
                shareUrl = URLDecoder.decode(shareUrl);
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareUrl,
                        wh,
                        wh,
                        ErrorCorrectionLevel.H,
                        0xff000000,
                        0xffffffff,
                        null,
                        0.0f,
                        null);
                if (bitmap != null) {
                    iv_erweima.setImageBitmap(bitmap);
                }
            }

            final LinearLayout ll_erweima_content = (LinearLayout) mViewPage.findViewById(R.id.ll_erweima_content);
            // The QR section is hidden on screen and only made visible while the share image is
            // captured.
            ll_erweima_content.setVisibility(View.INVISIBLE);

            TextView tv_start_share = (TextView) mViewPage.findViewById(R.id.tv_start_share);
            final LinearLayout llShareContent = (LinearLayout) mViewPage.findViewById(R.id.ll_share_content);
            tv_start_share.setOnClickListener(new CustClickListener() {
                // Guard flag per button instance, set while a capture is pending so repeated taps
                // do nothing until the layout callback finishes.
                private boolean isShareClick;

                @Override
                public void onViewClick(View v) {
                    if (isShareClick) {
                        return;
                    }
                    isShareClick = true;

                    ll_erweima_content.setVisibility(View.VISIBLE);

                    // Showing the QR section triggers a relayout; capturing inside the next
                    // global-layout callback ensures the section is measured and included in the
                    // drawn image.
                    llShareContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the capture runs exactly once per tap rather than
                            // on every later layout pass.
                            llShareContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The card is drawn with the export background, then the QR section
                            // and normal background are restored, so the on-screen card looks
                            // unchanged after capture.
                            llShareContent.setBackgroundResource(R.drawable.bg_level_share_out);
                            // Uses the card's current laid-out width and height, which is why the
                            // capture must wait for layout.
                            Bitmap bitmap = Bitmap.createBitmap(llShareContent.getWidth(), llShareContent.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            llShareContent.draw(canvas);

                            ll_erweima_content.setVisibility(View.INVISIBLE);
                            llShareContent.setBackgroundResource(R.drawable.bg_level_share);

                            String localPath = context.getFilesDir() + "/qwzgl_share/";
                            File file = new File(localPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Deletes earlier share images in the folder so only the file written
                            // next remains.
                            deleteDir(file); //清除文件
                            // The millisecond timestamp gives each capture a new file name.
                            String filePath = localPath + "qwzgl_share_" + System.currentTimeMillis() + ".png";
                            boolean isSuccess = saveBitmapToFile(filePath, bitmap);
                            if (isSuccess) {
                                // The share call runs only when the PNG was written; it receives
                                // both the file path and the in-memory bitmap.
                                MyShareSdkUtil.shareWeChatFriendSDk(activity,
                                        "",
                                        "",
                                        filePath,
                                        bitmap,
                                        "",
                                        "PIC_LOCAL");
                            }
                            // Re-enables the button once the capture and share call have returned.
                            isShareClick = false;
                        }
                    });

                }
            });

        }
    }


    /**
     * Deletes the plain files directly inside dir, leaving subfolders and dir itself; returns true
     * when dir is an existing directory, false for null, missing or non-directory paths.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Only one level is scanned; nested folders and their contents are not touched.
            for (File file : dir.listFiles()) {
                if (file != null && file.isFile()) {
                    file.delete();
                }
            }
            // Reports true even if individual deletes fail, since each delete result is ignored.
            return true;
        } else {
            return false;
        }
    }


    /**
     * Writes the bitmap as PNG to filePath and returns true only when creating, writing, flushing
     * and closing the file raised no exception.
     */
    public static boolean saveBitmapToFile(String filePath, Bitmap bitmap) {
        boolean isSuccess = false;

        // An empty path or null bitmap returns false without touching the file system.
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            return isSuccess;
        }

        try {
            File file = new File(filePath);
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; the
                // exception then reaches the catch blocks and the result stays false.
                fileOutputStream.close();
            }
            // Reached only after the stream closed without error.
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Shows the path-style share card: same guards, page reuse, QR and share wiring as the grid
     * mode, but with eleven cells per row, an optional leading cell, a background line image sized
     * to the row count, and alternate rows mirrored.
     */
    public void showZhuZiSharePage(final Context context, final FrameLayout frameFloat, LevelBean levelBean) {
        if (context == null || frameFloat == null
                || levelBean == null
                || frameFloat.getChildCount() > 0) {
            return;
        }
        frameFloat.setVisibility(View.VISIBLE);

        clearPage();

        if (mViewPage == null) {
            mViewPage = View.inflate(context, R.layout.view_ktzgl_share, null);
        }
        frameFloat.addView(mViewPage);

        if (mListAllRecycleZhuZiViews == null) {
            mListAllRecycleZhuZiViews = new ArrayList<>();
        }
        if (mListAllRecycleRows == null) {
            mListAllRecycleRows = new ArrayList<>();
        }

        String stringNum = levelBean.getTimu();
        String[] arrayNum = (TextUtils.isEmpty(stringNum) ? "" : URLDecoder.decode(stringNum)).split(",");

        if (arrayNum != null && arrayNum.length > 0) {
            // Example: a 1080px screen where dp2px(28) gives 84px leaves 996px of content width
            // for rows of eleven cells.
            int mViewNum = 11;
            int paddingHorizontalDp = 14 * 2;
            int paddingHorizontal = ScreenUtils.dp2px(context, paddingHorizontalDp);
            int singleViewWidthTemp = ScreenUtils.getScreenWidth(context) - paddingHorizontal;
            // A margin of 4/347 of the content width is kept on each side, e.g. 996 * 4 / 347 =
            // 11px.
            int bgLineImageWidthHeight = singleViewWidthTemp * 4 / 347;
            // Cell width is the remainder split eleven ways, e.g. (996 - 22) / 11 = 88px, and cell
            // height is 80/90 of that, 78px.
            int singleViewWidth = (singleViewWidthTemp - bgLineImageWidthHeight * 2) / mViewNum;
            int singleViewHeight = singleViewWidth * 80 / 90;
            // Row spacing is 72/668 of the content width minus one cell height, e.g. 996 * 72 /
            // 668 = 107, so 107 - 78 = 29px between rows.
            int verticalSpace = singleViewWidthTemp * 72 / 668 - singleViewHeight;

            ImageView iv_bg_line = (ImageView) mViewPage.findViewById(R.id.iv_bg_line);
            iv_bg_line.setVisibility(View.VISIBLE);
            // The background line is picked by total cell count (items plus the leading slot): up
            // to 11 uses one row, up to 22 two rows, more uses three; e.g. 15 items give 16 cells
            // and the two-row image.
            if (arrayNum.length + 1 <= mViewNum) {
                iv_bg_line.setImageResource(R.mipmap.kt_1linbg);
                // The line image starts half a cell height down, so it runs through the vertical
                // middle of the first row.
                LayoutParamsUtil.setFrameLayoutParams(iv_bg_line, ViewGroup.LayoutParams.MATCH_PARENT, singleViewWidthTemp * 4 / 668, new int[]{0, singleViewHeight / 2, 0, 0});
            } else if (arrayNum.length + 1 <= mViewNum * 2) {
                iv_bg_line.setImageResource(R.mipmap.kt_2linbg);
                LayoutParamsUtil.setFrameLayoutParams(iv_bg_line, ViewGroup.LayoutParams.MATCH_PARENT, singleViewWidthTemp * 76 / 668, new int[]{0, singleViewHeight / 2, 0, 0});
            } else {
                iv_bg_line.setImageResource(R.mipmap.kt_3linbg);
                LayoutParamsUtil.setFrameLayoutParams(iv_bg_line, ViewGroup.LayoutParams.MATCH_PARENT, singleViewWidthTemp * 146 / 668, new int[]{0, singleViewHeight / 2, 0, 0});
            }

            LinearLayout view_text_container = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);

            LinearLayout mRecycleRow = null;

            int mIndexInRecycleRow = 0;
            int mIndexAllRecycleRow = 0;

            // Runs one extra iteration because index 0 is reserved for the leading cell and items
            // are read at i - 1.
            for (int i = 0; i < arrayNum.length + 1; i++) {
                View mRecycleView;
                if (i < mListAllRecycleZhuZiViews.size()) {
                    mRecycleView = mListAllRecycleZhuZiViews.get(i);
                } else {
                    mRecycleView = View.inflate(context, R.layout.view_ktzgl_timi_zhuzi_item, null);
                    mListAllRecycleZhuZiViews.add(mRecycleView);
                }
                ViewParent mRecycleViewParent = mRecycleView.getParent();
                if (mRecycleViewParent != null) {
                    ((ViewGroup) mRecycleViewParent).removeView(mRecycleView);
                }

                FrameLayout item_ktzgl_timu_framelayout = (FrameLayout) mRecycleView.findViewById(R.id.fl_ktzgl_timu_item);
                LayoutParamsUtil.setLinearLayoutParams(item_ktzgl_timu_framelayout, singleViewWidth, singleViewHeight, null);

                ImageView iv_pic = (ImageView) mRecycleView.findViewById(R.id.iv_pic);
                iv_pic.setImageDrawable(null);

                ImageView iv_bg = (ImageView) mRecycleView.findViewById(R.id.iv_bg);
                iv_bg.setVisibility(View.GONE);


                // The leading cell is placed only when the cells exceed one row; with 11 or fewer
                // cells its pooled view is detached and left unplaced.
                if (i == 0) {
                    if (arrayNum.length + 1 > mViewNum) {
                        LayoutParamsUtil.setFrameLayoutParams(iv_pic, singleViewWidth, singleViewHeight, null);

                        // The leading cell opens row 0 itself, so the item branch below continues
                        // in that row instead of opening a new one.
                        if (mListAllRecycleRows.size() > 0) {
                            mRecycleRow = mListAllRecycleRows.get(0);
                        } else {
                            mRecycleRow = new LinearLayout(context);
                            mRecycleRow.setClipChildren(false);
                            mListAllRecycleRows.add(mRecycleRow);
                        }
                        mRecycleRow.removeAllViews();
                        ViewParent parent1 = mRecycleRow.getParent();
                        if (parent1 != null) {
                            ((ViewGroup) parent1).removeView(mRecycleRow);
                        }

                        mRecycleRow.setOrientation(LinearLayout.HORIZONTAL);
                        view_text_container.addView(mRecycleRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleRow.getLayoutParams();
                        layoutParams.topMargin = 0;
                        mRecycleRow.setLayoutParams(layoutParams);

                        mIndexAllRecycleRow++;
                        mIndexInRecycleRow = 0;

                        // The leading cell shows no picture because its image was cleared above
                        // and nothing is set for index 0.
                        mRecycleRow.addView(mRecycleView);
                        mIndexInRecycleRow++;
                    }

                } else {
                    // Items are offset by one because position 0 belongs to the leading cell.
                    String item = arrayNum[i - 1];
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }

                    if (item.contains("s")) {
                        LayoutParamsUtil.setFrameLayoutParams(iv_pic, (int) (singleViewWidth * 0.7), (int) (singleViewHeight * 0.7), null);
                    } else {
                        LayoutParamsUtil.setFrameLayoutParams(iv_pic, singleViewWidth, singleViewHeight, null);
                    }
                    // Unlike the grid mode, "_" is shown as a fixed picture rather than a line
                    // view.
                    if ("_".equals(item)) {
                        iv_pic.setImageResource(R.mipmap.kt_41);
                    } else {
                        int resId = getImgRes(item, true);
                        if (resId != 0) {
                            iv_pic.setImageResource(resId);
                        }
                    }


                    // Opens a new row for the first placed item when there was no leading cell,
                    // and after every eleven cells; e.g. 25 items plus the leading cell fill row 0
                    // with 11 cells, row 1 with items 11-21 and row 2 with items 22-25.
                    if (mIndexInRecycleRow >= mViewNum || mIndexAllRecycleRow == 0) {
                        if (mIndexAllRecycleRow < mListAllRecycleRows.size()) {
                            mRecycleRow = mListAllRecycleRows.get(mIndexAllRecycleRow);
                        } else {
                            mRecycleRow = new LinearLayout(context);
                            mRecycleRow.setClipChildren(false);
                            mListAllRecycleRows.add(mRecycleRow);
                        }
                        mRecycleRow.removeAllViews();
                        ViewParent parent1 = mRecycleRow.getParent();
                        if (parent1 != null) {
                            ((ViewGroup) parent1).removeView(mRecycleRow);
                        }

                        mRecycleRow.setOrientation(LinearLayout.HORIZONTAL);
                        view_text_container.addView(mRecycleRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleRow.getLayoutParams();
                        if (mIndexAllRecycleRow != 0) {
                            layoutParams.topMargin = verticalSpace;
                        } else {
                            layoutParams.topMargin = 0;
                        }
                        // 单数右边显示，双数左边显示
                        if (mIndexAllRecycleRow % 2 == 0) {
                            layoutParams.gravity = Gravity.LEFT;
                            mRecycleRow.setRotationY(0);
                        } else {
                            layoutParams.gravity = Gravity.RIGHT;
                            // Odd rows are aligned right and turned 180 degrees about the vertical
                            // axis, so the whole row, images included, is mirrored and its cells
                            // run right-to-left, continuing the path from the end of the row
                            // above.
                            mRecycleRow.setRotationY(180);
                        }
                        mRecycleRow.setLayoutParams(layoutParams);

                        mIndexAllRecycleRow++;
                        mIndexInRecycleRow = 0;
                    }
                    mIndexInRecycleRow++;

                    // mRecycleRow is set here either by the leading-cell branch or by the
                    // row-opening branch on the first placed item.
                    mRecycleRow.addView(mRecycleView);
                }

            }


            LinearLayout ll_root = (LinearLayout) mViewPage.findViewById(R.id.ll_root);
            // Closing empties the host exactly as in the grid mode, re-enabling the child-count
            // guard for the next opening.
            ll_root.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    frameFloat.setVisibility(View.GONE);
                    frameFloat.removeAllViews();
                }
            });


            LinearLayout ll_float = (LinearLayout) mViewPage.findViewById(R.id.ll_float);
            Animation dialogShowAnim = AnimationUtils.loadAnimation(context, R.anim.main_in);
            ll_float.startAnimation(dialogShowAnim);

            ImageView iv_erweima = (ImageView) mViewPage.findViewById(R.id.iv_erweima);
            // QR content and share target are resolved from IndexActivity in the same way as the
            // grid mode.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            String shareUrl = "";
            if (activity != null) {
                IndexActivity indexActivity = (IndexActivity) activity;
                shareUrl = indexActivity.getmStringShareUrl();
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                int wh = ScreenUtils.dp2px(context, 50);
                shareUrl = URLDecoder.decode(shareUrl);
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareUrl,
                        wh,
                        wh,
                        ErrorCorrectionLevel.H,
                        0xff000000,
                        0xffffffff,
                        null,
                        0.0f,
                        null);
                if (bitmap != null) {
                    iv_erweima.setImageBitmap(bitmap);
                }
            }

            final LinearLayout ll_erweima_content = (LinearLayout) mViewPage.findViewById(R.id.ll_erweima_content);
            ll_erweima_content.setVisibility(View.INVISIBLE);

            TextView tv_start_share = (TextView) mViewPage.findViewById(R.id.tv_start_share);
            final LinearLayout llShareContent = (LinearLayout) mViewPage.findViewById(R.id.ll_share_content);
            tv_start_share.setOnClickListener(new CustClickListener() {
                private boolean isShareClick;

                @Override
                public void onViewClick(View v) {
                    if (isShareClick) {
                        return;
                    }
                    isShareClick = true;

                    ll_erweima_content.setVisibility(View.VISIBLE);

                    // Same one-shot capture sequence as the grid mode: wait for layout, draw with
                    // the export background, restore, clear the folder, save and share.
                    llShareContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            llShareContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            llShareContent.setBackgroundResource(R.drawable.bg_level_share_out);
                            Bitmap bitmap = Bitmap.createBitmap(llShareContent.getWidth(), llShareContent.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            llShareContent.draw(canvas);

                            ll_erweima_content.setVisibility(View.INVISIBLE);
                            llShareContent.setBackgroundResource(R.drawable.bg_level_share);

                            String localPath = context.getFilesDir() + "/qwzgl_share/";
                            File file = new File(localPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            deleteDir(file); //清除文件
                            String filePath = localPath + "qwzgl_share_" + System.currentTimeMillis() + ".png";
                            boolean isSuccess = saveBitmapToFile(filePath, bitmap);
                            if (isSuccess) {
                                MyShareSdkUtil.shareWeChatFriendSDk(activity,
                                        "",
                                        "",
                                        filePath,
                                        bitmap,
                                        "",
                                        "PIC_LOCAL");
                            }
                            isShareClick = false;
                        }
                    });

                }
            });
        }

    }


    /**
     * Resets the cached page so either mode starts from the same state; does nothing before the
     * first page is inflated.
     */
    private void clearPage() {
        if (mViewPage != null) {
            // Detaching here lets the page be added to a different host frame than the one it was
            // last shown in.
            ViewParent parent1 = mViewPage.getParent();
            if (parent1 != null) {
                ((ViewGroup) parent1).removeView(mViewPage);
            }

            LinearLayout view_text_container = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);
            // Removing the rows from the container leaves them in the row pool, where the next
            // opening strips their old cells before reuse.
            view_text_container.removeAllViews();

            ImageView iv_bg_line = (ImageView) mViewPage.findViewById(R.id.iv_bg_line);
            // Hidden by default; only the path mode makes the line image visible again.
            iv_bg_line.setVisibility(View.GONE);

            LinearLayout ll_erweima_content = (LinearLayout) mViewPage.findViewById(R.id.ll_erweima_content);
            // Resets the QR section and card background in case a previous capture left them
            // changed.
            ll_erweima_content.setVisibility(View.INVISIBLE);

            LinearLayout llShareContent = (LinearLayout) mViewPage.findViewById(R.id.ll_share_content);
            llShareContent.setBackgroundResource(R.drawable.bg_level_share);
        }
    }


    /**
     * Drops the static reference, so the next getInstance builds a new object with no cached page
     * or views; this object's own fields are not cleared.
     */
    public void release() {

        instance = null;
    }


    /**
     * Maps an item string "N" or "sN" for N from 1 to 59 to a picture resource, choosing the first
     * listed resource when hasYellowRes is true and the second otherwise; both callers here pass
     * true.
     */
    private int getImgRes(String itemNum, boolean hasYellowRes) {
        if ("1".equals(itemNum) || "s1".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_1 : R.mipmap.kt_1_w;
        } else if ("2".equals(itemNum) || "s2".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_2 : R.mipmap.kt_2_w;
        } else if ("3".equals(itemNum) || "s3".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_3 : R.mipmap.kt_3_w;
        } else if ("4".equals(itemNum) || "s4".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_4 : R.mipmap.kt_4_w;
        } else if ("5".equals(itemNum) || "s5".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_5 : R.mipmap.kt_5_w;
        } else if ("6".equals(itemNum) || "s6".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_6 : R.mipmap.kt_6_w;
        } else if ("7".equals(itemNum) || "s7".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_7 : R.mipmap.kt_7_w;
        } else if ("8".equals(itemNum) || "s8".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_8 : R.mipmap.kt_8_w;
        } else if ("9".equals(itemNum) || "s9".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_9 : R.mipmap.kt_9_w;
        } else if ("10".equals(itemNum) || "s10".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_10 : R.mipmap.kt_10_w;
        } else if ("11".equals(itemNum) || "s11".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_11 : R.mipmap.kt_11_w;
        } else if ("12".equals(itemNum) || "s12".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_12 : R.mipmap.kt_12_w;
        } else if ("13".equals(itemNum) || "s13".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_13 : R.mipmap.kt_13_w;
        } else if ("14".equals(itemNum) || "s14".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_14 : R.mipmap.kt_14_w;
        } else if ("15".equals(itemNum) || "s15".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_15 : R.mipmap.kt_15_w;
        } else if ("16".equals(itemNum) || "s16".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_16 : R.mipmap.kt_16_w;
        } else if ("17".equals(itemNum) || "s17".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_17 : R.mipmap.kt_17_w;
        } else if ("18".equals(itemNum) || "s18".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_18 : R.mipmap.kt_18_w;
        } else if ("19".equals(itemNum) || "s19".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_19 : R.mipmap.kt_19_w;
        } else if ("20".equals(itemNum) || "s20".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_20 : R.mipmap.kt_20_w;
        } else if ("21".equals(itemNum) || "s21".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_21 : R.mipmap.kt_21_w;
        } else if ("22".equals(itemNum) || "s22".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_22 : R.mipmap.kt_22_w;
        } else if ("23".equals(itemNum) || "s23".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_23 : R.mipmap.kt_23_w;
        } else if ("24".equals(itemNum) || "s24".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_24 : R.mipmap.kt_24_w;
        } else if ("25".equals(itemNum) || "s25".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_25 : R.mipmap.kt_25_w;
        } else if ("26".equals(itemNum) || "s26".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_26 : R.mipmap.kt_26_w;
        } else if ("27".equals(itemNum) || "s27".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_27 : R.mipmap.kt_27_w;
        } else if ("28".equals(itemNum) || "s28".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_28 : R.mipmap.kt_28_w;
        } else if ("29".equals(itemNum) || "s29".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_29 : R.mipmap.kt_29_w;
        } else if ("30".equals(itemNum) || "s30".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_30 : R.mipmap.kt_30_w;
        } else if ("31".equals(itemNum) || "s31".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_31 : R.mipmap.kt_31_w;
        } else if ("32".equals(itemNum) || "s32".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_32 : R.mipmap.kt_32_w;
        } else if ("33".equals(itemNum) || "s33".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_33 : R.mipmap.kt_33_w;
        } else if ("34".equals(itemNum) || "s34".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_34 : R.mipmap.kt_34_w;
        } else if ("35".equals(itemNum) || "s35".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_35 : R.mipmap.kt_35_w;
        } else if ("36".equals(itemNum) || "s36".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_36 : R.mipmap.kt_36_w;
        } else if ("37".equals(itemNum) || "s37".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_37 : R.mipmap.kt_37_w;
        } else if ("38".equals(itemNum) || "s38".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_38 : R.mipmap.kt_38_w;
        } else if ("39".equals(itemNum) || "s39".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_39 : R.mipmap.kt_30_w;
        } else if ("40".equals(itemNum) || "s40".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_40 : R.mipmap.kt_40_w;
        } else if ("41".equals(itemNum) || "s41".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_41 : R.mipmap.kt_41_w;
        } else if ("42".equals(itemNum) || "s42".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_42 : R.mipmap.kt_42_w;
        } else if ("43".equals(itemNum) || "s43".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_43 : R.mipmap.kt_43_w;
        } else if ("44".equals(itemNum) || "s44".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_44 : R.mipmap.kt_44_w;
        } else if ("45".equals(itemNum) || "s45".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_45 : R.mipmap.kt_45_w;
        } else if ("46".equals(itemNum) || "s46".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_46 : R.mipmap.kt_46_w;
        } else if ("47".equals(itemNum) || "s47".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_47 : R.mipmap.kt_47_w;
        } else if ("48".equals(itemNum) || "s48".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_48 : R.mipmap.kt_48_w;
        } else if ("49".equals(itemNum) || "s49".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_49 : R.mipmap.kt_49_w;
        } else if ("50".equals(itemNum) || "s50".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_50 : R.mipmap.kt_50_w;
        } else if ("51".equals(itemNum) || "s51".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_51 : R.mipmap.kt_51_w;
        } else if ("52".equals(itemNum) || "s52".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_52 : R.mipmap.kt_52_w;
        } else if ("53".equals(itemNum) || "s53".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_53 : R.mipmap.kt_53_w;
        } else if ("54".equals(itemNum) || "s54".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_54 : R.mipmap.kt_54_w;
        } else if ("55".equals(itemNum) || "s55".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_55 : R.mipmap.kt_55_w;
        } else if ("56".equals(itemNum) || "s56".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_56 : R.mipmap.kt_56_w;
        } else if ("57".equals(itemNum) || "s57".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_57 : R.mipmap.kt_57_w;
        } else if ("58".equals(itemNum) || "s58".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_58 : R.mipmap.kt_58_w;
        } else if ("59".equals(itemNum) || "s59".equals(itemNum)) {
            return hasYellowRes ? R.mipmap.kt_59 : R.mipmap.kt_59_w;
        }
        // Any other string, including "_", an empty string or a number outside 1-59, yields 0,
        // which callers treat as no picture.
        return 0;
    }

}

package com.lz.localgameqwzgl.utils;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ZlbjItemBean;
import com.lz.localgameqwzgl.bean.ZlbjTiMuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Puzzles built on the device.
 */
public class TiMuUtil {

    /** ZlbjItemBean.tpStatus: the balance is level / tips to the left / tips to the right. */
    public static final int TP_BALANCE = 0;
    public static final int TP_LEFT_HEAVY = 1;
    public static final int TP_RIGHT_HEAVY = 2;

    private static final Integer[] ZLBJ_PICS = {R.mipmap.zlbj_apple, R.mipmap.zlbj_ball, R.mipmap.zlbj_book,
            R.mipmap.zlbj_cup, R.mipmap.zlbj_fish, R.mipmap.zlbj_melon};

    private static final Random sRandom = new Random();

    /**
     * A weight-comparison puzzle ("which is heaviest?"): balance rows whose tilts follow from
     * hidden weights, every weighed thing among the answers, and the heaviest as rightAnswer.
     * Level 1: one row of two things; level 2: three things in a chain of two rows; level 3: four
     * things, two rows balancing one against two or three of another, one row tipping.
     */
    public static ZlbjTiMuBean getZlbjTiMu(int level) {
        level = Math.max(1, Math.min(3, level));
        List<Integer> pics = new ArrayList<>(Arrays.asList(ZLBJ_PICS));
        Collections.shuffle(pics, sRandom);
        int thingCnt = level + 1;
        // things[0] is the heaviest, each next one lighter
        List<Integer> things = new ArrayList<>(pics.subList(0, thingCnt));
        int[] weights = new int[thingCnt];
        List<ZlbjItemBean> rows = new ArrayList<>();
        if (level == 1) {
            weights[0] = 2;
            weights[1] = 1;
            rows.add(row(things.get(0), 1, weights[0], things.get(1), 1, weights[1]));
        } else if (level == 2) {
            weights[0] = 3;
            weights[1] = 2;
            weights[2] = 1;
            rows.add(row(things.get(0), 1, weights[0], things.get(1), 1, weights[1]));
            rows.add(row(things.get(1), 1, weights[1], things.get(2), 1, weights[2]));
        } else {
            int k1 = 2 + sRandom.nextInt(2);
            int k2 = 2 + sRandom.nextInt(2);
            weights[3] = 1;
            weights[2] = 2;
            weights[1] = weights[2] * k1;
            weights[0] = weights[1] * k2;
            rows.add(row(things.get(0), 1, weights[0], things.get(1), k2, weights[1]));
            rows.add(row(things.get(1), 1, weights[1], things.get(2), k1, weights[2]));
            rows.add(row(things.get(2), 1, weights[2], things.get(3), 1, weights[3]));
        }
        Collections.shuffle(rows, sRandom);
        List<Integer> answers = new ArrayList<>(things);
        Collections.shuffle(answers, sRandom);

        ZlbjTiMuBean bean = new ZlbjTiMuBean();
        bean.setListItem(rows);
        bean.setListAllAnswers(answers);
        bean.setRightAnswer(things.get(0));
        return bean;
    }

    /** One row, sides in random order; the tilt follows from count times weight. */
    private static ZlbjItemBean row(int picA, int cntA, int weightA, int picB, int cntB, int weightB) {
        if (sRandom.nextBoolean()) {
            return placeRow(picB, cntB, weightB, picA, cntA, weightA);
        }
        return placeRow(picA, cntA, weightA, picB, cntB, weightB);
    }

    private static ZlbjItemBean placeRow(int leftPic, int leftCnt, int leftWeight, int rightPic, int rightCnt, int rightWeight) {
        ZlbjItemBean item = new ZlbjItemBean();
        item.setLeftIcon(leftPic);
        item.setLeftCnt(leftCnt);
        item.setRightIcon(rightPic);
        item.setRightCnt(rightCnt);
        int left = leftCnt * leftWeight;
        int right = rightCnt * rightWeight;
        item.setTpStatus(left == right ? TP_BALANCE : (left > right ? TP_LEFT_HEAVY : TP_RIGHT_HEAVY));
        return item;
    }
}

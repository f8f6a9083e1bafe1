/*
 * Holds one set of screen look values as plain ints, each behind its own getter and setter pair,
 * so a caller can fill an instance once and pass it to the screens that read it. Nothing is
 * computed or checked: a getter returns exactly what its setter last stored, and any field whose
 * setter never ran reads as 0. No field depends on another, and the class keeps no record of which
 * fields were set. A reader therefore cannot tell an unset slot from one deliberately set to 0.
 */
package com.lz.localgameqwzgl.bean;

/**
 * A plain mutable holder with only the implicit no-argument constructor and no equals or hashCode
 * overrides, so two instances holding identical values still compare unequal under equals.
 */
public class UiChangeResBean {

    /**
     * Every field is a primitive int, so none can be null; a fresh instance starts with all of
     * them at 0 until the matching setter is called.
     */
    private int startBtnBgColor;//开始按钮背景颜色
    private int startBtnTextColor;//开始按钮文字颜色
    private int desTextColor;
    /**
     * qiPanContent2BgColor and qiPanContent1BgColor are separate slots with no link between them;
     * setting one leaves the other at its previous value, so both must be set if both are read.
     */
    private int qiPanContent2BgColor;
    private int qiPanContent1BgColor;
    /**
     * Fields ending in Res, Img or Icon are ints just like the colour fields, and the class
     * carries no kind tag for them, so nothing here stops a colour value being stored in an image
     * slot or the reverse.
     */
    private int backImgRes;
    private int rootPageColor;
    /**
     * The four startNoTili fields are set and read one at a time; no method fills the group at
     * once, so a caller that sets only some leaves the rest at 0.
     */
    private int startNoTiliBlueBgColor;//体力不足蓝色背景颜色
    private int startNoTiliMoreChanceBtnBgColor;//体力不足更多机会按钮背景颜色
    private int startNoTiliDesTextColor;//体力不足描述文字颜色
    private int startNoTiliCzvipBtnBgColor;//体力不足充值按钮背景颜色
    /**
     * Background and text colour for the same element sit in separate fields, so setting
     * duiZhanDjsBgColor does not change duiZhanDjsTextColor.
     */
    private int duiZhanDjsBgColor;
    private int duiZhanDjsTextColor;
    /**
     * duiZhanWinImgRes and duiZhanFailedImgRes are two fixed slots; the class does not choose
     * between them, so the reader that shows an outcome must pick which getter to call.
     */
    private int duiZhanWinImgRes;
    private int duiZhanFailedImgRes;
    private int duiZhanEndUseTimeDesImgRes;
    private int duiZhanEndUseTimeDesTextColor;
    /**
     * Any int value, negative ones included, goes in through the setter and comes back from the
     * getter unchanged, since no range check is made.
     */
    private int gridBgNoneColor;
    /**
     * endBgContinueBtn carries no Color or Res suffix, so its name alone does not show which kind
     * of int it holds; check the code that reads it before changing what is stored.
     */
    private int endBgContinueBtn;
    private int endMoreChanceBtnRes;
    private int endCzvipBtnBgColor;
    /**
     * The selectMode fields are reached only through their named accessors, so moving these
     * declarations has no effect on callers.
     */
    private int selectModeBgColor;
    private int selectModeLineColor;
    private int selectModeArrowRes;
    private int gameStartDesTextColor;
    private int gameTimeIconRes;
    private int gameNextNumTextColor;
    private int gamePassIconRes;
    private int gamePassXinJiLuIcon;
    private int gamePassMyTimeColor;
    private int gamePassPageBg;
    private int gamePassPageInfoImg;
    private int gamePassPageMoreChanceImg;

    /**
     * Declared apart from the startNoTili fields and spelled Notili, so its accessors are
     * getGameStartNotiliIconRes and setGameStartNotiliIconRes, not the startNoTili spelling.
     */
    private int gameStartNotiliIconRes;

    /**
     * The five guShi fields are independent ints; giving the content background a value does not
     * set any of the text colours laid over it.
     */
    private int guShiContentBgColor;
    private int guShiAuthorTextColor;
    private int guShiTitleTextColor;
    private int guShiContentTextColor;
    private int guShiPageDesTextColor;

    /**
     * endTzcgTextColor stands alone; no other field or method here reads it.
     */
    private int endTzcgTextColor;


    /**
     * Stroke and fill for the total block are stored separately, so a caller wanting both drawn
     * must set both; an unset stroke reads 0 like any other field.
     */
    private int endResultTotalBgStrokeColor;
    private int endResultTotalBgColor;

    /**
     * endResultDetailResultColor and endResultDetailErrorColor are two separate slots; the class
     * does not decide which applies to a given line, so that choice rests with the reader.
     */
    private int endResultDetailTextColor;
    private int endResultDetailResultColor;
    private int endResultDetailErrorColor;

    /**
     * The detail block keeps its own fill and stroke, independent of the total block's pair above.
     */
    private int endResultDetailBgColor;
    private int endResultDetailBgStrokeColor;
    private int endSeeJieXiTextColor;
    private int endSeeJieXiIconRes;

    /**
     * Text colour and icon for the same element are split across two fields; for example, setting
     * only setEndResultSeeRankIcon leaves getEndResultSeeRankTextColor returning 0.
     */
    private int endResultSeeRankTextColor;

    private int endResultSeeRankIcon;
    private int endResultTodayResultTextColor;
    private int dadishuLevelDesTextColor;
    /**
     * endResultDaDiShuTopBg pairs with endResultDaDiShuTopIcon, whose declaration comes further
     * down after its accessors.
     */
    private int endResultDaDiShuTopBg;

    /**
     * This getter appears before the field it returns; Java allows that, because method bodies may
     * use instance fields declared anywhere in the class.
     */
    public int getEndResultDaDiShuTopIcon() {
        return endResultDaDiShuTopIcon;
    }

    public void setEndResultDaDiShuTopIcon(int endResultDaDiShuTopIcon) {
        this.endResultDaDiShuTopIcon = endResultDaDiShuTopIcon;
    }

    /**
     * Declared after its accessors yet still an ordinary instance field, starting at 0 like the
     * others.
     */
    private int endResultDaDiShuTopIcon;

    public int getEndResultDaDiShuTopBg() {
        return endResultDaDiShuTopBg;
    }

    public void setEndResultDaDiShuTopBg(int endResultDaDiShuTopBg) {
        this.endResultDaDiShuTopBg = endResultDaDiShuTopBg;
    }

    public int getDadishuLevelDesTextColor() {
        return dadishuLevelDesTextColor;
    }

    public void setDadishuLevelDesTextColor(int dadishuLevelDesTextColor) {
        this.dadishuLevelDesTextColor = dadishuLevelDesTextColor;
    }

    public int getEndResultSeeRankTextColor() {
        return endResultSeeRankTextColor;
    }

    public void setEndResultSeeRankTextColor(int endResultSeeRankTextColor) {
        this.endResultSeeRankTextColor = endResultSeeRankTextColor;
    }

    public int getEndResultSeeRankIcon() {
        return endResultSeeRankIcon;
    }

    public void setEndResultSeeRankIcon(int endResultSeeRankIcon) {
        this.endResultSeeRankIcon = endResultSeeRankIcon;
    }

    public int getEndResultTodayResultTextColor() {
        return endResultTodayResultTextColor;
    }

    public void setEndResultTodayResultTextColor(int endResultTodayResultTextColor) {
        this.endResultTodayResultTextColor = endResultTodayResultTextColor;
    }

    public int getEndResultDetailTextColor() {
        return endResultDetailTextColor;
    }

    public void setEndResultDetailTextColor(int endResultDetailTextColor) {
        this.endResultDetailTextColor = endResultDetailTextColor;
    }

    public int getEndResultDetailResultColor() {
        return endResultDetailResultColor;
    }

    public void setEndResultDetailResultColor(int endResultDetailResultColor) {
        this.endResultDetailResultColor = endResultDetailResultColor;
    }

    public int getEndResultDetailErrorColor() {
        return endResultDetailErrorColor;
    }

    public void setEndResultDetailErrorColor(int endResultDetailErrorColor) {
        this.endResultDetailErrorColor = endResultDetailErrorColor;
    }

    public int getEndSeeJieXiTextColor() {
        return endSeeJieXiTextColor;
    }

    public void setEndSeeJieXiTextColor(int endSeeJieXiTextColor) {
        this.endSeeJieXiTextColor = endSeeJieXiTextColor;
    }

    public int getEndSeeJieXiIconRes() {
        return endSeeJieXiIconRes;
    }

    public void setEndSeeJieXiIconRes(int endSeeJieXiIconRes) {
        this.endSeeJieXiIconRes = endSeeJieXiIconRes;
    }

    /**
     * The accessor pairs from here on follow a different order from the field list above; that
     * order has no effect on behaviour.
     */
    public int getEndResultTotalBgColor() {
        return endResultTotalBgColor;
    }

    public void setEndResultTotalBgColor(int endResultTotalBgColor) {
        this.endResultTotalBgColor = endResultTotalBgColor;
    }

    public int getEndResultTotalBgStrokeColor() {
        return endResultTotalBgStrokeColor;
    }

    public void setEndResultTotalBgStrokeColor(int endResultTotalBgStrokeColor) {
        this.endResultTotalBgStrokeColor = endResultTotalBgStrokeColor;
    }

    public int getEndResultDetailBgColor() {
        return endResultDetailBgColor;
    }

    public void setEndResultDetailBgColor(int endResultDetailBgColor) {
        this.endResultDetailBgColor = endResultDetailBgColor;
    }

    public int getEndResultDetailBgStrokeColor() {
        return endResultDetailBgStrokeColor;
    }

    public void setEndResultDetailBgStrokeColor(int endResultDetailBgStrokeColor) {
        this.endResultDetailBgStrokeColor = endResultDetailBgStrokeColor;
    }

    public int getEndTzcgTextColor() {
        return endTzcgTextColor;
    }

    public void setEndTzcgTextColor(int endTzcgTextColor) {
        this.endTzcgTextColor = endTzcgTextColor;
    }

    public int getGuShiPageDesTextColor() {
        return guShiPageDesTextColor;
    }

    public void setGuShiPageDesTextColor(int guShiPageDesTextColor) {
        this.guShiPageDesTextColor = guShiPageDesTextColor;
    }

    public int getGuShiContentTextColor() {
        return guShiContentTextColor;
    }

    public void setGuShiContentTextColor(int guShiContentTextColor) {
        this.guShiContentTextColor = guShiContentTextColor;
    }

    public int getGuShiTitleTextColor() {
        return guShiTitleTextColor;
    }

    public void setGuShiTitleTextColor(int guShiTitleTextColor) {
        this.guShiTitleTextColor = guShiTitleTextColor;
    }

    public int getGuShiAuthorTextColor() {
        return guShiAuthorTextColor;
    }

    public void setGuShiAuthorTextColor(int guShiAuthorTextColor) {
        this.guShiAuthorTextColor = guShiAuthorTextColor;
    }

    public int getGuShiContentBgColor() {
        return guShiContentBgColor;
    }

    public void setGuShiContentBgColor(int guShiContentBgColor) {
        this.guShiContentBgColor = guShiContentBgColor;
    }

    public int getGameStartNotiliIconRes() {
        return gameStartNotiliIconRes;
    }

    public void setGameStartNotiliIconRes(int gameStartNotiliIconRes) {
        this.gameStartNotiliIconRes = gameStartNotiliIconRes;
    }

    public int getGamePassPageMoreChanceImg() {
        return gamePassPageMoreChanceImg;
    }

    public void setGamePassPageMoreChanceImg(int gamePassPageMoreChanceImg) {
        this.gamePassPageMoreChanceImg = gamePassPageMoreChanceImg;
    }

    public int getGamePassPageInfoImg() {
        return gamePassPageInfoImg;
    }

    public void setGamePassPageInfoImg(int gamePassPageInfoImg) {
        this.gamePassPageInfoImg = gamePassPageInfoImg;
    }

    public int getGamePassPageBg() {
        return gamePassPageBg;
    }

    public void setGamePassPageBg(int gamePassPageBg) {
        this.gamePassPageBg = gamePassPageBg;
    }

    public int getGamePassMyTimeColor() {
        return gamePassMyTimeColor;
    }

    public void setGamePassMyTimeColor(int gamePassMyTimeColor) {
        this.gamePassMyTimeColor = gamePassMyTimeColor;
    }

    public int getGamePassXinJiLuIcon() {
        return gamePassXinJiLuIcon;
    }

    public void setGamePassXinJiLuIcon(int gamePassXinJiLuIcon) {
        this.gamePassXinJiLuIcon = gamePassXinJiLuIcon;
    }

    public int getGamePassIconRes() {
        return gamePassIconRes;
    }

    public void setGamePassIconRes(int gamePassIconRes) {
        this.gamePassIconRes = gamePassIconRes;
    }

    public int getGameNextNumTextColor() {
        return gameNextNumTextColor;
    }

    public void setGameNextNumTextColor(int gameNextNumTextColor) {
        this.gameNextNumTextColor = gameNextNumTextColor;
    }

    public int getGameTimeIconRes() {
        return gameTimeIconRes;
    }

    public void setGameTimeIconRes(int gameTimeIconRes) {
        this.gameTimeIconRes = gameTimeIconRes;
    }

    public int getGameStartDesTextColor() {
        return gameStartDesTextColor;
    }

    public void setGameStartDesTextColor(int gameStartDesTextColor) {
        this.gameStartDesTextColor = gameStartDesTextColor;
    }

    public int getSelectModeArrowRes() {
        return selectModeArrowRes;
    }

    public void setSelectModeArrowRes(int selectModeArrowRes) {
        this.selectModeArrowRes = selectModeArrowRes;
    }

    public int getSelectModeLineColor() {
        return selectModeLineColor;
    }

    public void setSelectModeLineColor(int selectModeLineColor) {
        this.selectModeLineColor = selectModeLineColor;
    }

    public int getSelectModeBgColor() {
        return selectModeBgColor;
    }

    public void setSelectModeBgColor(int selectModeBgColor) {
        this.selectModeBgColor = selectModeBgColor;
    }

    /**
     * Each setter overwrites its field, so calling it twice keeps only the second value:
     * setEndCzvipBtnBgColor(5) then setEndCzvipBtnBgColor(7) leaves getEndCzvipBtnBgColor
     * returning 7.
     */
    public int getEndCzvipBtnBgColor() {
        return endCzvipBtnBgColor;
    }

    public void setEndCzvipBtnBgColor(int endCzvipBtnBgColor) {
        this.endCzvipBtnBgColor = endCzvipBtnBgColor;
    }

    public int getEndMoreChanceBtnRes() {
        return endMoreChanceBtnRes;
    }

    public void setEndMoreChanceBtnRes(int endMoreChanceBtnRes) {
        this.endMoreChanceBtnRes = endMoreChanceBtnRes;
    }

    public int getEndBgContinueBtn() {
        return endBgContinueBtn;
    }

    public void setEndBgContinueBtn(int endBgContinueBtn) {
        this.endBgContinueBtn = endBgContinueBtn;
    }

    public int getGridBgNoneColor() {
        return gridBgNoneColor;
    }

    public void setGridBgNoneColor(int gridBgNoneColor) {
        this.gridBgNoneColor = gridBgNoneColor;
    }

    public int getDuiZhanWinImgRes() {
        return duiZhanWinImgRes;
    }

    public void setDuiZhanWinImgRes(int duiZhanWinImgRes) {
        this.duiZhanWinImgRes = duiZhanWinImgRes;
    }

    public int getDuiZhanFailedImgRes() {
        return duiZhanFailedImgRes;
    }

    public void setDuiZhanFailedImgRes(int duiZhanFailedImgRes) {
        this.duiZhanFailedImgRes = duiZhanFailedImgRes;
    }

    public int getDuiZhanEndUseTimeDesImgRes() {
        return duiZhanEndUseTimeDesImgRes;
    }

    public void setDuiZhanEndUseTimeDesImgRes(int duiZhanEndUseTimeDesImgRes) {
        this.duiZhanEndUseTimeDesImgRes = duiZhanEndUseTimeDesImgRes;
    }

    public int getDuiZhanEndUseTimeDesTextColor() {
        return duiZhanEndUseTimeDesTextColor;
    }

    public void setDuiZhanEndUseTimeDesTextColor(int duiZhanEndUseTimeDesTextColor) {
        this.duiZhanEndUseTimeDesTextColor = duiZhanEndUseTimeDesTextColor;
    }

    public int getDuiZhanDjsBgColor() {
        return duiZhanDjsBgColor;
    }

    public void setDuiZhanDjsBgColor(int duiZhanDjsBgColor) {
        this.duiZhanDjsBgColor = duiZhanDjsBgColor;
    }

    public int getDuiZhanDjsTextColor() {
        return duiZhanDjsTextColor;
    }

    public void setDuiZhanDjsTextColor(int duiZhanDjsTextColor) {
        this.duiZhanDjsTextColor = duiZhanDjsTextColor;
    }

    public int getStartNoTiliMoreChanceBtnBgColor() {
        return startNoTiliMoreChanceBtnBgColor;
    }

    public void setStartNoTiliMoreChanceBtnBgColor(int startNoTiliMoreChanceBtnBgColor) {
        this.startNoTiliMoreChanceBtnBgColor = startNoTiliMoreChanceBtnBgColor;
    }

    public int getStartNoTiliCzvipBtnBgColor() {
        return startNoTiliCzvipBtnBgColor;
    }

    public void setStartNoTiliCzvipBtnBgColor(int startNoTiliCzvipBtnBgColor) {
        this.startNoTiliCzvipBtnBgColor = startNoTiliCzvipBtnBgColor;
    }

    /**
     * Accessors for the startNoTili fields are spread out rather than grouped; each reads or
     * writes only its own field.
     */
    public int getStartNoTiliBlueBgColor() {
        return startNoTiliBlueBgColor;
    }

    public void setStartNoTiliBlueBgColor(int startNoTiliBlueBgColor) {
        this.startNoTiliBlueBgColor = startNoTiliBlueBgColor;
    }

    public int getStartNoTiliDesTextColor() {
        return startNoTiliDesTextColor;
    }

    public void setStartNoTiliDesTextColor(int startNoTiliDesTextColor) {
        this.startNoTiliDesTextColor = startNoTiliDesTextColor;
    }

    /**
     * startBtnBgColor and startBtnTextColor come first in the field list but their accessors come
     * near the end; position in the file does not matter.
     */
    public int getStartBtnBgColor() {
        return startBtnBgColor;
    }

    public void setStartBtnBgColor(int startBtnBgColor) {
        this.startBtnBgColor = startBtnBgColor;
    }

    public int getStartBtnTextColor() {
        return startBtnTextColor;
    }

    public void setStartBtnTextColor(int startBtnTextColor) {
        this.startBtnTextColor = startBtnTextColor;
    }

    public int getDesTextColor() {
        return desTextColor;
    }

    public void setDesTextColor(int desTextColor) {
        this.desTextColor = desTextColor;
    }

    public int getQiPanContent2BgColor() {
        return qiPanContent2BgColor;
    }

    public void setQiPanContent2BgColor(int qiPanContent2BgColor) {
        this.qiPanContent2BgColor = qiPanContent2BgColor;
    }

    public int getQiPanContent1BgColor() {
        return qiPanContent1BgColor;
    }

    public void setQiPanContent1BgColor(int qiPanContent1BgColor) {
        this.qiPanContent1BgColor = qiPanContent1BgColor;
    }

    /**
     * backImgRes is read and written like the colour fields, with no lookup or check on the stored
     * number.
     */
    public int getBackImgRes() {
        return backImgRes;
    }

    public void setBackImgRes(int backImgRes) {
        this.backImgRes = backImgRes;
    }

    /**
     * rootPageColor is the last pair; like every other field, it reads 0 until setRootPageColor is
     * called.
     */
    public int getRootPageColor() {
        return rootPageColor;
    }

    public void setRootPageColor(int rootPageColor) {
        this.rootPageColor = rootPageColor;
    }
}

/*
 * Holds the descriptive data for one training module: its id, name, three int icon values,
 * difficulty level and text, suitable age, tags with colors, and three text fields for training
 * points, skills and improved abilities. Every field is private and reached only through a
 * getter/setter pair. No setter validates, converts or copies anything, so each getter returns
 * exactly the last value set, or null or 0 if the field was never set.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

//模块bean
public class MtypeBean {
    /**
     * Kept as a String here, while MtypeTjBean stores its differLevel as an int, so code that
     * moves a level between the two beans must convert it.
     */
    private String differLevel;//难度等级
    private String mtype;//模块id
    private String name;
    private int img_s;//小图标
    private int img_b;//大图标
    private String nandu;//难度描述
    private String age;//适应年龄
    private String tag;//标签
    /**
     * The setter stores the caller's list reference, so later changes made through that list or
     * through the getter show up in this bean.
     */
    private List<Integer> tagColors;//能力等级对应颜色
    private String xlyl;//训练要点
    private String skills;//对应技能
    private String upAbility;//提升能力


    public String getDifferLevel() {
        return differLevel;
    }

    public void setDifferLevel(String differLevel) {
        this.differLevel = differLevel;
    }

    public List<Integer> getTagColors() {
        return tagColors;
    }

    public void setTagColors(List<Integer> tagColors) {
        this.tagColors = tagColors;
    }

    public String getXlyl() {
        return xlyl;
    }

    public void setXlyl(String xlyl) {
        this.xlyl = xlyl;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getUpAbility() {
        return upAbility;
    }

    public void setUpAbility(String upAbility) {
        this.upAbility = upAbility;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg_s() {
        return img_s;
    }

    public void setImg_s(int img_s) {
        this.img_s = img_s;
    }

    public int getImg_b() {
        return img_b;
    }

    public void setImg_b(int img_b) {
        this.img_b = img_b;
    }

    /**
     * The img_n field is declared below its accessors, at the end of the icon group; if it is
     * never set it reads as 0.
     */
    public int getImg_n() {
        return img_n;
    }

    public void setImg_n(int img_n) {
        this.img_n = img_n;
    }

    private int img_n;

    public String getNandu() {
        return nandu;
    }

    public void setNandu(String nandu) {
        this.nandu = nandu;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

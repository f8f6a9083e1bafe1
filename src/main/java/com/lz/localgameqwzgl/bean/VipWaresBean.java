/*
 * Holds a VIP offers reply: a status and a list of ItemsBean, one per offer. Each offer carries an
 * id, a name, a tag, a canbuy flag, two prices and a purchase message. Every offer field is a
 * String kept as received, so nothing here parses, compares or checks the prices or the flag.
 */
package com.lz.localgameqwzgl.bean;

import java.util.List;

/** Reply of getVipWares: the VIP offers. */
public class VipWaresBean {

    private int status;
    /**
     * The setter stores the given list and the getter returns that same list, so a caller's
     * changes to it show through. It stays null until set.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** One VIP offer (nprice, oprice, buymsg URL-encoded). */
    public static class ItemsBean {

        private String waresid;
        private String waresname;
        private String tag;
        private String canbuy;
        /**
         * Kept as text, like oprice; nothing here turns either into a number.
         */
        private String nprice;
        private String oprice;
        private String buymsg;

        public String getWaresid() {
            return waresid;
        }

        public void setWaresid(String waresid) {
            this.waresid = waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public void setWaresname(String waresname) {
            this.waresname = waresname;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public void setCanbuy(String canbuy) {
            this.canbuy = canbuy;
        }

        public String getNprice() {
            return nprice;
        }

        public void setNprice(String nprice) {
            this.nprice = nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getBuymsg() {
            return buymsg;
        }

        public void setBuymsg(String buymsg) {
            this.buymsg = buymsg;
        }
    }
}

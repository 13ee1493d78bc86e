/*
 * Holds limit settings as a mutable bean: a Gdpr part with an integer countdown, and three parts,
 * Pd, Sd and Sp, that each carry one add_download flag. Each part is a nested bean that callers
 * reach through plain getters and setters on the outer object.
 */
package com.bratelio.sticker.ads.cmp.entity;

import com.calrolin.common.data.BaseData;

/**
 * Data Bean: Cmp功能限制Bean
 */
public class CMPFunctionLimit extends BaseData {
    /**
     * Stays null until setGdpr is called, so readers of getGdpr must handle a missing part; the
     * same holds for the three fields below.
     */
    private Gdpr gdpr;
    private Pd pd;
    private Sd sd;
    private Sp sp;

    public Gdpr getGdpr() {
        return gdpr;
    }

    public Pd getPd() {
        return pd;
    }

    public Sd getSd() {
        return sd;
    }

    public Sp getSp() {
        return sp;
    }

    public void setGdpr(Gdpr gdpr) {
        this.gdpr = gdpr;
    }

    public void setPd(Pd pd) {
        this.pd = pd;
    }

    public void setSd(Sd sd) {
        this.sd = sd;
    }

    public void setSp(Sp sp) {
        this.sp = sp;
    }

    /**
     * Non-static inner class, so code outside needs an enclosing instance to create one, as in
     * outer.new Gdpr().
     */
    public class Gdpr extends BaseData {

        /**
         * Reads as 0 if never set.
         */
        private int countdown_time;

        public int getCountdown_time() {
            return countdown_time;
        }

        public void setCountdown_time(int countdown_time) {
            this.countdown_time = countdown_time;
        }
    }

    public class Sp extends BaseData{
        /**
         * Reads as false if never set; Pd and Sd repeat this same shape.
         */
        private boolean add_download;

        public boolean getAdd_download() {
            return add_download;
        }

        public void setAdd_download(boolean add_download) {
            this.add_download = add_download;
        }
    }

    public class Pd extends BaseData{
        private boolean add_download;

        public boolean getAdd_download() {
            return add_download;
        }

        public void setAdd_download(boolean add_download) {
            this.add_download = add_download;
        }
    }

    public class Sd extends BaseData{
        private boolean add_download;

        public boolean getAdd_download() {
            return add_download;
        }

        public void setAdd_download(boolean add_download) {
            this.add_download = add_download;
        }
    }
}

package com.fenvivio.cafecareer;

public class Engine {

    public static final int STAFF_WAGE = 120;

    public static final int MAXL = 40;
    public static final int LIVING = 60;
    public static class Venue {
        public String name; public int type; public int clean; public int price; public int pay; public int minLevel;
        /**
         * Argument order is name, type, clean, price, pay, minLevel; the VENUES rows rely on it.
         */
        Venue(String n,int ty,int cl,int pr,int py,int ml){name=n;type=ty;clean=cl;price=pr;pay=py;minLevel=ml;}
        /**
         * Type 0 is a café; any other value reads as a restaurant.
         */
        public String typeName(){return type==0?"كافيه":"مطعم";}
    }

    // ===== رتب المهنة =====
    public static final String[] RANKS = {"متدرب","موظف","موظف أول","مشرف وردية","مدير فرع"};
    /**
     * Keep the same length and order as RANKS; thresholds rise from 0 at the first rank.
     */
    public static final int[] XP_NEED = {0,40,110,220,380}; // الخبرة لكل رتبة

    // ===== الدراسة =====
    public static final int COURSE_XP = 25;
    public static final int COURSE_COST = 400;

    // ===== نظام الممتلكات =====
    public static final int FIRST_CAFE_COST = 10000;   // كافيهك الأول
    public static final int RESTAURANT_COST = 18000;   // مطعم

    // ===== رسائل تقييم التصرف مع الزبون =====
    static final String GOOD = "ممتاز. تصرف احترافي والزبون مبسوط.";
    static final String MID  = "مقبول، لكن كان ممكن تتصرف أحسن.";
    static final String BAD  = "تصرف ضعيف. الزبون زعلان وده هيأثر على تقييمك.";

    // ===== المهن =====
    public static final String[] PROF = {"باريستا (صانع قهوة)","ويتر (جرسون)","كاشير","طباخ (شيف)"};
    /**
     * Index-aligned with PROF, so both arrays must keep the same order.
     */
    public static final String[] PROF_SHORT = {"باريستا","ويتر","كاشير","طباخ"};

    /**
     * minLevel here spans 0 to 4, the same range as RANKS indices.
     */
    public static final Venue[] VENUES = {
        new Venue("قهوة الحارة",0,2,1,200,0),
        new Venue("ركن الصحاب",0,3,2,280,0),
        new Venue("مطعم الأصيل",1,3,2,320,0),
        new Venue("بن وهيل كافيه",0,4,3,420,1),
        new Venue("سرايا الشرق",1,5,4,600,2),
        new Venue("ماركيز كافيه",0,5,5,780,3),
        new Venue("برج النيل المطعم",1,5,5,1000,4),
    };

}

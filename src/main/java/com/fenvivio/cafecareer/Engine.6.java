package com.fenvivio.cafecareer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * المحرك: يحمل حالة اللعبة ويشغلها — الأيام، الفروع، الرواتب، المعدات، والحدث الصباحي.
 */
public class Engine {

    // ================= الحالة =================
    public String name = "";
    public int prof = 0;
    public int day = 1;               // يوم العمل الحالي
    public double money = 0;
    public double rep = 20;
    public int xp = 0;
    public int plevel = 1;            // مستوى الخبرة، أعلاه 40
    public int level = 0;             // مستوى الرتبة (للراتب)
    public int stage = 0;             // 2=جاهز يفتح مكان لنفسه, 3=صاحب مكان
    public int venue = -1;            // رقم المكان في VENUES اللي العامل شغال فيه، -1 لصاحب المكان
    public List<Branch> branches = new ArrayList<>();   // لصاحب المكان
    public int price = 1, clean = 1, staff = 2;
    public double totalEarned = 0;
    public int daysWorked = 0;
    public boolean courseToday = false;
    public boolean helpedToday = false;
    public Set<Integer> equip = new TreeSet<>();
    public boolean[] disabled = new boolean[Data.ITEMS.length];

    public Random rnd = new Random();
    public OwnerEvent todayEvent;

    // بيانات يوم الخدمة
    public int dayTips = 0;          // بقشيش اليوم
    public int dayCustomers = 0;     // عدد زبايين اليوم
    public int scenQ = 0, scenM = 0; // خدمة المواقف الجاهزة اليوم
    public int custQ = 0;            // تقييم الزبايين الحقيقيين
    public int custMax = 0;          // القصوى الممكنة من الزبايين
    public int scenCount = 0;        // عدد المواقف الجاهزة
    public String lastUnlocks = "";   // آخر وصفات اتفتحت بسبب ترقية المستوى
    public static class Branch {
        public int type, level;   // type: 0 كافيه, 1 مطعم. level 1..5
        public String name;
    }
    public static class Venue {
        public String name; public int type, clean; public int price, pay; public int minLevel;
        Venue(String n,int t,int c,int p,int pay_,int ml){name=n;type=t;clean=c;price=p;pay=pay_;minLevel=ml;}
        public String typeName(){return type==0?"كافيه":"مطعم";}
    }

    // ================= أحداث صاحب المكان =================
    public static class OwnerEvent {
        public String text;
        public String[] opts = new String[3];
        public int[] money = new int[3];   // تأثير على الرصيد
        public int[] rep = new int[3];     // تأثير على السمعة
        public String[] fb = new String[3];
    }

    public double branchesFactor(){
        // With 3 branches the factor is 1+2*0.5=2.0. With no branches it drops to 0.5.
        return 1 + (branches.size()-1)*0.5;   // أول فرع عادي، كل فرع إضافي نص زيادة
    }

    // ================= إنهاء يوم العمل =================
    public String endWorkDay(){
        // The venue must index VENUES. An owner has venue -1, which would throw
        // ArrayIndexOutOfBoundsException here.
        Venue v=VENUES[venue];
        int served = custQ + scenQ + scenM;     // مجموع الخدمة الحقيقية + المواقف
        int maxQ   = custMax + scenCount*4;     // أقصى تقييم ممكن
        // Guards against dividing by zero on a day with no customers and no scenarios.
        double perf = maxQ==0?0:(double)served/maxQ;
        int pay=myPay();
        // Each cleanliness point adds 10% to tips, so 50 tips at clean 3 gives round(65.0)=65.
        int tip=(int)Math.round(dayTips*(1+v.clean*0.1));     // بقشيش مع بوست للنظافة
        int earn=pay+tip;
        // Living costs are always taken, so a weak day can push money below zero.
        int expenses=60;
        money+=earn-expenses; totalEarned+=earn;
        // For perf between 0 and 1, XP runs from 12 up to 30 per day.
        int gainXp=(int)Math.round(perf*18)+12;
        // Level and rank are captured before updateLevel so that only newly unlocked items in
        // (pbefore, plevel] and a real promotion get reported.
        int pbefore=plevel, lvlBefore=level;
        xp+=gainXp; updateLevel();
        rep=Math.min(100, rep+perf*2.4);
        day++; daysWorked++;
        StringBuilder sb=new StringBuilder();
        sb.append("انتهى يوم العمل. خدمت ").append(dayCustomers).append(" زبون. ");
        sb.append("أداءك ").append((int)Math.round(perf*100)).append(" في المية");
        sb.append(perf>=0.8?" وده ممتاز.":perf>=0.5?" وده كويس.":" وده ضعيف.");
        sb.append("\nالمرتب ").append(pay).append(" جنيه، البقشيش ").append(tip).append(" جنيه، ");
        sb.append("المصاريف المعيشية 60 جنيه.\nصافي اليوم ").append(earn-expenses).append(" جنيه. ");
        sb.append("رصيدك الآن ").append((int)money).append(" جنيه.\n");
        sb.append("اكتسبت ").append(gainXp).append(" نقطة خبرة.");
        // Cleared every day so a previous day's unlock list is never shown again.
        lastUnlocks = "";
        if(plevel>pbefore){
            sb.append("\nوصلت للمستوى ").append(plevel).append(".");
            java.util.List<String> u=new java.util.ArrayList<>();
            for(Data.Item it:Data.ITEMS) if(it.level>pbefore && it.level<=plevel) u.add(it.name);
            if(!u.isEmpty()){ lastUnlocks=join(u); sb.append(" وصفات جديدة اتفتحت: ").append(lastUnlocks).append("."); }
        }
        if(level>lvlBefore){
            sb.append("\nمبروك! اترقيت إلى ").append(roleName()).append(". مرتبك اليومي بقى ").append(myPay()).append(" جنيه.");
        }
        return sb.toString();
    }
    static String join(java.util.List<String> s){StringBuilder b=new StringBuilder();for(int i=0;i<s.size();i++){if(i>0)b.append("، ");b.append(s.get(i));}return b.toString();}
    // بيرجع true لو نص النتيجة فيه ترقية رتبة أو وصول لمستوى جديد
    public boolean levelUpHappened(String gainResult){
        // This matches exact phrases in the texts built by endWorkDay and buyCourse. Rewording
        // those messages silently breaks this check.
        return gainResult.contains("اترقيت") || gainResult.contains("وصلت للمستوى");
    }

    // ================= الدورات والتقدم والفروع =================
    public String buyCourse(){
        if(courseToday) return "خدت دورة النهارده بالفعل. كمل يومك الأول.";
        if(money<400) return "رصيدك مش كفاية. الدورة بـ 400 جنيه.";
        money-=400; xp+=25; courseToday=true;
        // As in endWorkDay, old values are kept so that a level or rank gain can be reported.
        int lvl=plevel, oldR=level; updateLevel();
        String msg = "حضرت دورة تدريبية بـ 400 جنيه واكتسبت 25 نقطة خبرة.";
        if(plevel>lvl) msg += " وصلت للمستوى "+plevel+".";
        if(level>oldR) msg += " اترقيت إلى "+roleName()+". مرتبك اليومي بقى "+myPay()+" جنيه.";
        return msg;
    }

    public String xpText(){
        if(plevel>=40) return "المستوى "+plevel+" (أعلى مستوى)";
        return "المستوى "+plevel+". الخبرة "+xp+" من "+need(plevel+1)+" للمستوى التالي";
    }
    public List<Integer> unlockedItems(){
        List<Integer> a=new ArrayList<>();
        for(int i=0;i<Data.ITEMS.length;i++) if(Data.ITEMS[i].level<=plevel) a.add(i);
        return a;
    }

    public boolean canOpenFirst(){ return stage==2 && money>=10000; }
    public String openFirst(){
        // The balance is taken without a check of its own. Callers gate this with canOpenFirst().
        money-=10000;
        Branch b=new Branch(); b.type=0; b.level=1; b.name="كافيه "+name;
        // The owner starts with exactly one branch, which keeps branchesFactor at 1.
        branches.clear(); branches.add(b);
        stage=3; venue=-1;
        // Reputation is raised to at least 20+level*8, for example 44 at rank 3, and never
        // lowered.
        rep=Math.max(rep,20+level*8);
        // Owner settings start fresh, and disabled is reallocated to match ITEMS.
        price=1; clean=1; staff=2; equip.clear(); disabled=new boolean[Data.ITEMS.length];
        return "مبروك! فتحت أول كافيه صغير باسم "+b.name+". من النهارده أنت صاحب مكان. كل الوصفات اللي اتعلمتها ("+countSellable(0)+" صنف متاح بدون معدات إضافية) جاهزة للبيع. اشتري معدات عشان تفتح أصناف أكتر.";
    }
    /**
     * The multiplier is (branches-1)/2+1 with integer division, so it steps up every two branches:
     * 1 or 2 branches cost ×1, 3 or 4 cost ×2; a new café at 3 branches costs 16000. With no
     * branches, -1/2 is 0 in Java, so the multiplier stays 1.
     */
    public int newBranchCost(int type){ return (type==0?8000:18000)*((branches.size()-1)/2+1); }
    public String addBranch(int type){
        int c=newBranchCost(type);
        if(money<c) return "رصيدك مش كفاية. التكلفة "+c+" جنيه.";
        money-=c;
        Branch b=new Branch(); b.type=type; b.level=1;
        b.name=(type==0?"كافيه ":"مطعم ")+name+" فرع "+(branches.size()+1);
        branches.add(b);
        return "افتتحت "+b.name+". عدد فروعك الآن "+branches.size()+".";
    }
    /**
     * A restaurant costs double: level 2 to 3 costs 3000*2*2=12000.
     */
    public int upgradeCost(Branch b){ return 3000*b.level*(b.type==1?2:1); }
    public String upgrade(int i){
        Branch b=branches.get(i);
        if(b.level>=5) return b.name+" في أعلى مستوى.";
        int c=upgradeCost(b);
        if(money<c) return "رصيدك مش كفاية. الترقية بـ "+c+" جنيه.";
        money-=c; b.level++;
        return "اترقى "+b.name+" إلى المستوى "+b.level+".";
    }

    // ================= المعدات =================
    public boolean hasEquipCode(int c){ if(c==0) return true; for(int j:equip) if(Data.EQUIP[j].unlock==c) return true; return false; }
    /**
     * The price scales with branch count but never below the base price, since the equipment is
     * installed in every branch.
     */
    public int equipCost(int i){ return Data.EQUIP[i].cost * (Math.max(1, branches.size())); }
    public String buyEquip(int i){
        Data.Equip e=Data.EQUIP[i];
        // This stops paying twice; the TreeSet also keeps indices unique and sorted.
        if(equip.contains(i)) return "عندك "+e.name+" بالفعل.";
        if(plevel<e.level) return "محتاج مستوى "+e.level+" عشان تشتري "+e.name+". مستواك "+plevel+".";
        int cost=equipCost(i);
        if(money<cost) return "رصيدك مش كفاية. التكلفة "+cost+" جنيه (متركبة في كل الفروع).";
        money-=cost; equip.add(i);
        String msg="اشتريت "+e.name+" بـ "+cost+" جنيه. "+e.desc+".";
        if(e.unlock!=0) msg+=" اتفتحت أصناف جديدة ("+Data.EQN[e.unlock]+").";
        return msg;
    }

    // ================= مساعدات =================
    public boolean sellable(int ii,int vt){
        Data.Item it=Data.ITEMS[ii];
        // Item venue 2 means the item sells in both cafés and restaurants.
        return it.level<=plevel && !disabled[ii] && (it.venue==2||it.venue==vt) && hasEquipCode(it.equip);
    }
    public int countSellable(int vt){int c=0;for(int i=0;i<Data.ITEMS.length;i++)if(sellable(i,vt))c++;return c;}
    /**
     * The checks run in a fixed order, so a locked item reports its level before any missing
     * equipment.
     */
    public String itemStatus(int ii,int vt){
        Data.Item it=Data.ITEMS[ii];
        if(it.level>plevel) return "مقفول حتى المستوى "+it.level;
        if(!hasEquipCode(it.equip)) return "يحتاج "+Data.EQN[it.equip];
        if(it.venue!=2&&it.venue!=vt) return "غير مناسب لهذا النوع";
        return disabled[ii]?"متوقف":"معروض للبيع";
    }
    public double profBonus(Branch b){
        if(prof==0&&b.type==0) return 0.08;     // مهنة 0 في كافيه: +8%
        if(prof==3&&b.type==1) return 0.08;     // مهنة 3 في مطعم: +8%
        return 0;
    }
    public void startOwnerDay(){ todayEvent=EVENTS[rnd.nextInt(EVENTS.length)]; helpedToday=false; }

    // kind: 0 السعة، 1 السمعة، غير كده التذكرة
    int equipSum(int kind){ int s=0; for(int j:equip){Data.Equip e=Data.EQUIP[j]; s+=(kind==0?e.cap:kind==1?e.rep:e.ticket);} return s; }
}

/*
 * A single Activity runs the whole game as a series of screens, each rebuilt from scratch inside
 * one vertical LinearLayout held in a ScrollView. Every show* method calls clear(), adds a
 * heading, text and buttons through the title/text/btn helpers, may set backAction for the system
 * Back key, and ends with done() to move accessibility focus to the heading. All game rules and
 * state sit in the Engine field g; screens call its methods and print the strings they return, and
 * save() writes g.save() into SharedPreferences. The mode field tells nextStep and finishFlow
 * which flow a run of customer and scenario steps belongs to: training, a work day, or owner help.
 * Sounds come from a SoundPool that is filled at startup and plays a clip only once that clip has
 * finished loading.
 */
package com.fenvivio.cafecareer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MainActivity extends Activity {

    static final int BG = Color.parseColor("#14110F");
    static final int FG = Color.parseColor("#FFF4E0");
    static final int ACCENT = Color.parseColor("#FFB347");
    static final int BTN = Color.parseColor("#6D3B1F");
    /**
     * Number of item buttons showList puts on one page.
     */
    static final int PAGE = 8;

    /**
     * Current game. It is replaced by a new Engine on a new game, or by a freshly loaded one on
     * continue, so listeners always read this field rather than keeping their own copy.
     */
    Engine g = new Engine();
    SoundPool pool;
    /**
     * Pool sample IDs indexed [group][variant], built in the same shape as Snd.RES so that the
     * group index from Snd.idx can be used directly.
     */
    int[][] sids;
    Random srnd = new Random();
    /**
     * Sample IDs whose load reported success. The load listener and sfx both lock on this set
     * before touching it.
     */
    Set<Integer> loadedIds = new HashSet<Integer>();
    LinearLayout root;
    ScrollView scroll;
    /**
     * The first heading added since the last clear(). done() moves focus to it and announces it.
     */
    TextView firstFocus;
    /**
     * What the system Back key does on the current screen. clear() resets it to null, and null
     * makes Back ask whether to exit the app.
     */
    Runnable backAction;
    /**
     * Kept as a field so the profession button listeners can read the typed name when they are
     * clicked, long after the screen was built.
     */
    EditText nameField;

    static final String CREDITS =
        "المؤثرات الصوتية في اللعبة تسجيلات حقيقية بترخيص CC0 " +
        "(ملكية عامة) من موقع OpenGameArt.org، وعددها 268 مقطعًا " +
        "بعد القص وضبط مستوى الصوت. تم استبعاد أي حزمة صوتية " +
        "مصنوعة بالمولدات أو الموسيقى المؤلفة أو غير الموثقة. " +
        "المصادر:\n" +
        "100 CC0 SFX (تسجيلات بجهاز أندرويد): opengameart.org/content/100-cc0-sfx\n" +
        "202 More Sound Effects (تسجيلات منزلية): " +
            "opengameart.org/content/202-more-sound-effects\n" +
        "General Household Sound Effects: " +
            "opengameart.org/content/general-household-sound-effects\n" +
        "cutlery sounds: opengameart.org/content/cutlery-sounds\n" +
        "12 Coin Sound Effects (عملات حقيقية): " +
            "opengameart.org/content/12-coin-sound-effects\n" +
        "Purchasing Sound Effect (عملات حقيقية): " +
            "opengameart.org/content/purchasing-sound-effect\n" +
        "51 UI sound effects (أصوات عضوية): " +
            "opengameart.org/content/51-ui-sound-effects-buttons-switches-and-clicks\n" +
        "Footsteps: opengameart.org/content/footsteps-0\n" +
        "Cheers (تسجيل صوتي): opengameart.org/content/cheers-0\n" +
        "Crowd Shouting/Speaking Ambience: " +
            "opengameart.org/content/crowd-shoutingspeaking-ambience\n" +
        "Applause in a large hall or church: " +
            "opengameart.org/content/applause-in-a-large-hall-or-church\n" +
        "الترخيص CC0 لا يتطلب ذكر المصدر، لكن ذُكرت المصادر هنا تقديرًا لأصحابها.";

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Sound loading starts before any screen is built, so clips have time to become ready
        // before the first click.
        initSound();
        scroll = new ScrollView(this);
        scroll.setBackgroundColor(BG);
        // Fill-viewport stretches the content to the screen height even when a screen has only a
        // few buttons.
        scroll.setFillViewport(true);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(18);
        root.setPadding(pad, pad, pad, pad);
        scroll.addView(root, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Right-to-left layout and text direction are set on the scroll view; its children inherit
        // them by default, so the per-screen views need no direction settings of their own.
        scroll.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        scroll.setTextDirection(View.TEXT_DIRECTION_RTL);
        setContentView(scroll);
        // The main menu is always the first screen, even when a save exists.
        showMenu();
    }

    void initSound() {
        AudioAttributes attrs = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();
        // At most 8 clips can play at once. This allows several layered effects, such as applause
        // plus fanfare, to sound together.
        pool = new SoundPool.Builder()
            .setMaxStreams(8).setAudioAttributes(attrs).build();
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override public void onLoadComplete(SoundPool sp, int id, int ok) {
                // A status of 0 means the sample loaded successfully. Failed samples never enter
                // loadedIds, so sfx stays silent for them.
                if (ok == 0) {
                    synchronized (loadedIds) { loadedIds.add(id); }
                }
            }
        });
        // pool.load returns an ID right away, before decoding is done. The IDs are stored now, and
        // readiness is tracked separately through the listener.
        sids = new int[Snd.RES.length][];
        for (int g = 0; g < Snd.RES.length; g++) {
            sids[g] = new int[Snd.RES[g].length];
            for (int v = 0; v < sids[g].length; v++) {
                sids[g][v] = pool.load(this, Snd.RES[g][v], 1);
            }
        }
    }

    // يشغّل بديلاً عشوائياً من مجموعة الصوت، فقط لو اكتمل تحميله.
    void sfx(String k) {
        try {
            // Snd.idx maps a key to a group index. A negative result is treated as an unknown key
            // and plays nothing.
            int gi = Snd.idx(k);
            // pool is null after onDestroy, so late calls return quietly.
            if (pool == null || gi < 0) return;
            // Picks one variant of the group at random. An empty group would make nextInt throw,
            // and the surrounding catch swallows that.
            int id = sids[gi][srnd.nextInt(sids[gi].length)];
            boolean ready;
            synchronized (loadedIds) { ready = loadedIds.contains(id); }
            // Plays at full volume on both channels, priority 1, with no loop and normal rate.
            if (ready) pool.play(id, 1f, 1f, 1, 0, 1f);
        } catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference after release is what makes later sfx calls hit the null check
        // instead of calling a released pool.
        if (pool != null) { pool.release(); pool = null; }
    }

    int dp(int v) {
        // Converts dp to pixels and rounds to the nearest pixel. For example, dp(18) at density
        // 2.75 gives 49.5 + 0.5 = 50 px.
        return (int)(v * getResources().getDisplayMetrics().density + 0.5f);
    }

    void clear() {
        root.removeAllViews();
        // Resetting focus and back handling here means each screen starts with no leftover state
        // from the previous one.
        firstFocus = null;
        backAction = null;
        // A new screen always opens scrolled to the top.
        scroll.scrollTo(0, 0);
    }

    TextView title(String t) {
        TextView tv = new TextView(this);
        tv.setText(t);
        tv.setTextColor(ACCENT);
        tv.setTextSize(26);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setGravity(Gravity.START);
        tv.setPadding(0, dp(8), 0, dp(12));
        // The heading flag exists only from API 28, so older devices just get the styled text.
        if (Build.VERSION.SDK_INT >= 28) tv.setAccessibilityHeading(true);
        root.addView(tv);
        // Only the first heading on a screen becomes the focus target. On the about screen, which
        // has two headings, the top one wins.
        if (firstFocus == null) firstFocus = tv;
        return tv;
    }

    TextView text(String t) {
        TextView tv = new TextView(this);
        tv.setText(t);
        tv.setTextColor(FG);
        tv.setTextSize(19);
        tv.setLineSpacing(0, 1.2f);
        tv.setPadding(0, dp(6), 0, dp(10));
        root.addView(tv);
        return tv;
    }

    Button btn(final String label, final Runnable click) {
        Button b = new Button(this);
        b.setText(label);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(BTN);
        b.setTextSize(20);
        b.setAllCaps(false);
        b.setMinHeight(dp(64));
        b.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(6), 0, dp(6));
        b.setLayoutParams(lp);
        // The label doubles as the content description, so screen readers speak exactly the
        // visible text.
        b.setContentDescription(label);
        b.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The click sound plays before the action runs, because the action usually clears
                // the screen and builds the next one.
                sfx("ui_click");
                click.run();
            }
        });
        root.addView(b);
        return b;
    }

    /** ينقل التركيز إلى العنوان الأول ويعلنه لقارئ الشاشة. */
    void done() {
        final TextView f = firstFocus;
        if (f == null) return;
        f.setFocusable(true);
        f.setFocusableInTouchMode(true);
        // Posting defers focus until the newly added views have been laid out; requesting focus
        // right away could land on a view that is not attached yet.
        f.post(new Runnable() {
            @Override public void run() {
                f.requestFocus();
                f.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                f.announceForAccessibility(f.getText());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Screens without their own backAction fall through to the exit confirmation.
        if (backAction != null) backAction.run();
        else confirm("الخروج من اللعبة؟",
            "تقدمك محفوظ تلقائيًا بعد كل يوم.",
            new Runnable() { public void run() { finish(); } });
    }

    void confirm(String q, String why, final Runnable yes) {
        new AlertDialog.Builder(this)
            .setTitle(q).setMessage(why)
            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                // The "no" button has a null listener, so it only dismisses the dialog.
                public void onClick(DialogInterface d, int which) { yes.run(); }
            })
            .setNegativeButton("لا", null)
            .show();
    }

    void save() {
        // Nothing is written while g.stage is below 2, so an unaccepted training run leaves any
        // existing save untouched.
        if (g.stage < 2) return;
        getSharedPreferences("cafe", MODE_PRIVATE)
            .edit().putString("save", g.save()).apply();
    }

    boolean hasSave() {
        // This checks only that a save string exists. Whether it parses is decided later by
        // Engine.load.
        return getSharedPreferences("cafe", MODE_PRIVATE)
            .getString("save", null) != null;
    }

    // ---------------- القائمة الرئيسية ----------------

    void showMenu() {
        clear();
        title("مسيرة الكافيه");
        text("ابدأ من الصفر: اشتغل في كافيه، اتدرب، اتوظف، وكبّر " +
             "مسيرتك لحد ما تبقى صاحب سلسلة كافيهات ومطاعم.");
        btn("لعبة جديدة", new Runnable() { public void run() { showNewGame(); } });
        if (hasSave()) btn("متابعة اللعبة المحفوظة", new Runnable() {
            public void run() {
                // Loading goes into a separate Engine, and g is swapped only on success, so a bad
                // save leaves the current game as it was.
                Engine loaded = new Engine();
                String data = getSharedPreferences("cafe", MODE_PRIVATE)
                    .getString("save", "");
                if (loaded.load(data)) {
                    g = loaded;
                    sfx("door_bell");
                    showHome();
                } else {
                    // On failure the message is appended under the existing menu buttons without
                    // rebuilding the screen.
                    text("تعذر تحميل الحفظ. ابدأ لعبة جديدة.");
                }
            }
        });
        btn("كيف تلعب", new Runnable() { public void run() { showHow(); } });
        btn("حول اللعبة", new Runnable() { public void run() { showAbout(); } });
        btn("خروج", new Runnable() { public void run() { finish(); } });
        done();
    }

    void showHow() {
        clear();
        backAction = new Runnable() { public void run() { showMenu(); } };
        title("كيف تلعب");
        text(
            "1. اختار مهنتك: باريستا، ويتر، كاشير، أو طباخ.\n" +
            "2. اختار مكان التدريب. يوم التدريب فيه زبونين وثلاث " +
            "مواقف تعامل. صاحب المكان بيقيّم مهارتك ومعاملتك.\n" +
            "3. بعد التدريب صاحب المكان يقرر يوظفك بأي رتبة ويقولك " +
            "المرتب اليومي. لو مستواك ضعيف مش هيوظفك وتقدر تتدرب تاني.\n" +
            "4. الشغل الفعلي: كل زبون بيطلب حاجة. الباريستا والطباخ " +
            "يرتبوا خطوات التحضير بالترتيب الصح بأزرار الخطوات، وكل " +
            "خطوة ليها صوتها الحقيقي. الويتر يسجل الطلب الصح ويقدمه. " +
            "الكاشير يحسب الفاتورة والباقي.\n" +
            "5. بين الزباين بتواجه مواقف تعامل: زبون زعلان، غلطة في " +
            "الطلب، زحمة. اختيارك بيأثر على التوظيف والبقشيش والسمعة.\n" +
            "6. كل يوم شغل بيديك خبرة. المستوى من 1 لـ 40، وكل مستوى " +
            "بيفتح أصناف جديدة في دفتر الوصفات. الرتبة بتتغير من متدرب " +
            "لحد مدير فرع، والمرتب بيزيد.\n" +
            "7. تقدر تنتقل بين كافيهات ومطاعم، كل مكان له مرتب " +
            "ونظافة ومستوى أسعار ورتبة مطلوبة.\n" +
            "8. لما توفر المبلغ تفتح كافيه صغير خاص بيك، وتشتري معدات " +
            "زي مكنة الإسبريسو والفرن والجريل، وتتحكم في المنيو، وتفتح " +
            "فروع ومطاعم، وتساعد في الخدمة وقت الزحمة.\n" +
            "9. الهدف الأكبر: 5 فروع وسمعة 70 أو أكتر.\n" +
            "اللعبة كلها أزرار على الشاشة وتشتغل مع قارئ الشاشة. " +
            "تقدمك بيتحفظ تلقائيًا بعد كل يوم."
        );
        btn("رجوع", new Runnable() { public void run() { showMenu(); } });
        done();
    }

    void showAbout() {
        clear();
        backAction = new Runnable() { public void run() { showMenu(); } };
        title("حول اللعبة");
        text(
            "مسيرة الكافيه هي لعبة محاكاة حياة عملية. تبدأ من الصفر بدون " +
            "أي مكان، وتختار مهنتك وتتدرب، ويتم تعيينك حسب أدائك وتعاملك، " +
            "وتشتغل وتتنقل بين الكافيهات والمطاعم، وتجمع فلوسك لحد ما " +
            "تفتح كافيهك الخاص، وبعدها تكبّر مشروعك لسلسلة كافيهات " +
            "ومطاعم."
        );
        text(
            "المهن: باريستا، ويتر، كاشير، طباخ. كل مهنة ليها لعبتها " +
            "الخاصة في الخدمة. في اللعبة " + Data.ITEMS.length +
            " صنف من المشروبات الساخنة والباردة والحلويات والوجبات، و" +
            Data.EQUIP.length + " قطعة معدات، و" + Engine.VENUES.length +
            " مكان عمل، و40 مستوى خبرة."
        );
        text(
            "اللعبة مصممة لقارئ الشاشة، وكلها أزرار على الشاشة. كل خطوة " +
            "تحضير ليها صوتها الحقيقي، ومعاها أصوات الزباين والكاشير " +
            "والجرس والتصفيق."
        );
        text("فكرة كريم فؤاد");
        text("تم التطوير بواسطة مازن عادل");
        title("مصادر الأصوات والتراخيص");
        text(CREDITS);
        btn("رجوع", new Runnable() { public void run() { showMenu(); } });
        done();
    }

    // ---------------- إنشاء الشخصية ----------------

    void showNewGame() {
        clear();
        backAction = new Runnable() { public void run() { showMenu(); } };
        title("لعبة جديدة");
        text("اكتب اسمك (اختياري)، وبعدها اختار مهنتك.");
        nameField = new EditText(this);
        nameField.setHint("اكتب اسمك هنا");
        nameField.setContentDescription("خانة كتابة الاسم");
        nameField.setTextColor(FG);
        nameField.setHintTextColor(Color.parseColor("#BBA88F"));
        nameField.setTextSize(20);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT);
        nameField.setMinHeight(dp(60));
        root.addView(nameField);

        text("اختار مهنتك:");
        String[] proLabel = {
            "باريستا: تحضير القهوة والمشروبات. مناسب للكافيهات.",
            "ويتر: تسجيل الطلبات وخدمة الطاولات.",
            "كاشير: حساب الفواتير والباقي والتعامل مع الدفع.",
            "طباخ: تحضير الوجبات والحلويات. مناسب للمطاعم."
        };
        for (int i = 0; i < proLabel.length; i++) {
            // The button index becomes the profession code, so the order of proLabel must match
            // the order of Engine.PROF used on later screens.
            final int prof = i;
            btn(proLabel[i], new Runnable() {
                public void run() {
                    // The name is passed exactly as typed, including when it is empty, since the
                    // field is optional.
                    String nm = nameField.getText().toString();
                    g = new Engine();
                    g.newGame(nm, prof);
                    sfx("door_bell");
                    showTrainingVenue();
                }
            });
        }
        btn("رجوع", new Runnable() { public void run() { showMenu(); } });
        done();
    }

    // ---------------- التدريب والتوظيف ----------------

    int mode = 0; // 0 تدريب، 1 شغل فعلي، 2 مساعدة عند الصاحب

    void showTrainingVenue() {
        clear();
        // Back returns to the menu. The new game has not been saved at this point.
        backAction = new Runnable() { public void run() { showMenu(); } };
        title("اختار مكان التدريب");
        text("أنت " + Engine.PROF[g.prof] +
             ". أول يوم هيكون تدريب في مكان من دول. وبعده صاحب المكان " +
             "يقرر هيوظفك بأي رتبة.");
        for (int i = 0; i < Engine.VENUES.length; i++) {
            Engine.Venue v = Engine.VENUES[i];
            // Only venues with minLevel 0 or lower are offered for a first training day.
            if (v.minLevel > 0) continue;
            final int vi = i;
            String desc = v.typeName() + " " + v.name +
                ". النظافة " + v.clean + " من 5. " +
                "مستوى الأسعار " + v.price + " من 5. " +
                "المرتب الأساسي " + v.pay + " جنيه.";
            btn(desc, new Runnable() {
                public void run() {
                    g.startTraining(vi);
                    sfx("door_bell");
                    showTrainingIntro();
                }
            });
        }
        btn("رجوع", new Runnable() { public void run() { showMenu(); } });
        done();
    }

    void showTrainingIntro() {
        clear();
        title("يوم التدريب");
        Engine.Venue v = Engine.VENUES[g.pendingVenue];
        text("وصلت " + v.typeName() + " " + v.name +
             ". المدرب هيخليك تخدم زبونين وتتصرف في ثلاث مواقف تعامل. " +
             "المهارة والمعاملة هما اللي بيحددوا هتتوظف ولا لأ.");
        btn("ابدأ التدريب", new Runnable() {
            // mode must be set before nextStep, because finishFlow reads it once the step sequence
            // runs out.
            public void run() { mode = 0; nextStep(); }
        });
        done();
    }

    void nextStep() {
        // Steps come from the Engine's sequence for the current flow. When it is exhausted,
        // finishFlow routes to the result screen that matches mode.
        if (!g.hasNextStep()) {
            finishFlow();
            return;
        }
        // 'C' starts a customer; any other step code is treated as a handling scenario.
        char k = g.nextStep();
        if (k == 'C') {
            // Owner help (mode 2) uses its own customer setup. Otherwise the flag passed is true
            // only during training.
            if (mode == 2) g.beginOwnerCustomer();
            else g.beginCustomer(mode == 0);
            showCustomerIntro();
        } else {
            g.curRound = g.newScenarioRound();
            showScenario();
        }
    }

    void finishFlow() {
        if (mode == 0) showHireResult();
        else if (mode == 1) showWorkSummary();
        else {
            // Owner help ends by asking the Engine for a summary, saving, and returning to the
            // owner dashboard through showMessageOwner.
            String summary = g.endOwnerHelp();
            save();
            sfx("cash_big");
            sfx("applause");
            showMessageOwner("نهاية وقت الذروة", summary);
        }
    }

    String progressText() {
        return "الموقف " + g.stepNumber() + " من " + g.stepTotal();
    }

    void showCustomerIntro() {
        clear();
        title("زبون جديد. " + progressText());
        sfx("door_bell");
        text(g.cust.intro);
        btn("ابدأ الخدمة", new Runnable() {
            public void run() { showTask(""); }
        });
        done();
    }

    void showTask(String prefix) {
        clear();
        // The customer's current task. Kind 0 is an ordered preparation task; any other kind is a
        // multiple-choice task.
        final Engine.Task t = g.cust.cur();
        title((prefix.length() > 0 ? prefix + " " : "") + t.prompt);
        if (t.kind == 0) {
            // progress counts the steps already done. With 3 labels and progress 1, the text asks
            // for step 2 of 3.
            text("الخطوة المطلوبة الآن: رقم " + (t.progress + 1) +
                 " من " + t.labels.length + ".");
            // order maps each button position to a label index, and used marks positions already
            // pressed; those are shown disabled so the list keeps its shape.
            for (int i = 0; i < t.order.length; i++) {
                if (t.used[i]) {
                    Button b = btn("تمت: " + t.labels[t.order[i]],
                        new Runnable() { public void run() {} });
                    b.setEnabled(false);
                    continue;
                }
                final int pos = i;
                btn(t.labels[t.order[i]], new Runnable() {
                    public void run() {
                        // Label and sound are read before pressStep, which may advance the task
                        // state.
                        String label = t.labels[t.order[pos]];
                        String snd = t.snd[t.order[pos]];
                        // Result as handled here: 0 is a wrong step, 1 is a correct step with more
                        // to go, and anything else means the task is finished.
                        int state = g.pressStep(pos);
                        if (state == 0) {
                            sfx("fail");
                            // A wrong press rebuilds the same task with an error prefix, so the
                            // player can try again.
                            showTask("غلط. الخطوة دي مش دلوقتي.");
                            return;
                        }
                        sfx(snd);
                        if (state == 1) {
                            showTask("تمام: " + label + ".");
                        } else {
                            sfx("service_bell");
                            afterTask();
                        }
                    }
                });
            }
        } else {
            for (int i = 0; i < t.labels.length; i++) {
                final int pos = i;
                btn((i + 1) + ". " + t.labels[i], new Runnable() {
                    public void run() {
                        // answerChoice receives the displayed position. A right answer plays the
                        // task's category sound and then a coin.
                        boolean right = g.answerChoice(pos);
                        sfx(right ? t.sndCat : "fail");
                        if (right) sfx("coin");
                        afterTask();
                    }
                });
            }
        }
        done();
    }

    void afterTask() {
        // nextTask returning true means the same customer has another task.
        if (g.nextTask()) {
            showTask("الطلب التالي.");
            return;
        }
        // Outcome 2 means very happy, 1 means satisfied, and any other value means unhappy; it
        // drives both the heading and the sound.
        int outcome = g.finishCustomer();
        clear();
        title(outcome == 2 ? "الزبون مبسوط جدًا" :
            outcome == 1 ? "الزبون راضي" : "الزبون مش راضي");
        sfx(outcome == 2 ? "win" : outcome == 1 ? "service_bell" : "fail");
        String fb = "عدد الأخطاء " + g.cust.mistakes + ".";
        // The tip line and coin sound appear only when the last tip is above zero.
        if (g.lastTip > 0) { fb += " البقشيش " + g.lastTip + " جنيه."; sfx("coin"); }
        text(fb);
        btn("التالي", new Runnable() {
            public void run() { nextStep(); }
        });
        done();
    }

    void showScenario() {
        clear();
        final Engine.Round r = g.curRound;
        title("موقف تعامل. " + progressText());
        sfx("ui_open");
        text(r.s.text);
        for (int i = 0; i < 3; i++) {
            final int pos = i;
            // r.order maps each of the three displayed positions to an option index.
            // answerScenario is given the displayed position, not the option index.
            btn((i + 1) + ". " + r.s.opts[r.order[i]], new Runnable() {
                public void run() {
                    Engine.Result res = g.answerScenario(pos);
                    showFeedback(res);
                }
            });
        }
        done();
    }

    void showFeedback(Engine.Result res) {
        clear();
        // Skill and manner each score 0 to 2, as the text below states. A sum of 4 needs both at
        // 2; q=1, m=1 gives 2, which counts as acceptable, and q=1, m=0 gives 1, which counts as
        // weak.
        int sum = res.q + res.m;
        title(sum >= 4 ? "تصرف ممتاز" : sum >= 2 ? "تصرف مقبول" : "تصرف ضعيف");
        sfx(sum >= 4 ? "rise" : sum >= 2 ? "ui_confirm" : "ui_error");
        text(res.fb);
        text("المهارة " + res.q + " من 2. المعاملة " + res.m + " من 2.");
        btn("التالي", new Runnable() {
            public void run() { nextStep(); }
        });
        done();
    }

    Engine.Offer offer;

    void showHireResult() {
        clear();
        // finishTraining runs while the screen is being built, and its offer is kept in a field so
        // the accept listener can pass it to acceptOffer.
        offer = g.finishTraining();
        title(offer.hired ? "عرض وظيفة" : "لم يتم التوظيف");
        sfx(offer.hired ? "purchase" : "fail");
        text(offer.text);
        if (offer.hired) {
            btn("أقبل الوظيفة", new Runnable() {
                public void run() {
                    g.acceptOffer(offer);
                    // The day advances on every choice on this screen, but only accepting the
                    // offer saves.
                    g.day++;
                    save();
                    sfx("fanfare");
                    showHome();
                }
            });
            btn("أرفض وأجرب مكان تدريب تاني", new Runnable() {
                public void run() {
                    g.day++;
                    showTrainingVenue();
                }
            });
        } else {
            btn("تدريب تاني", new Runnable() {
                public void run() {
                    g.day++;
                    showTrainingVenue();
                }
            });
        }
        done();
    }

    // ---------------- الشاشة الرئيسية للموظف ----------------

    void showHome() {
        clear();
        backAction = new Runnable() {
            // Leaving the home screen saves first, so the progress screens already written to g
            // are persisted.
            public void run() { save(); showMenu(); }
        };
        // Once g.stage is 3, the employee home is replaced by the owner dashboard. Because
        // showMessage returns here, messages shown after openFirst also end up on the owner
        // dashboard.
        if (g.stage == 3) {
            showOwnerHome();
            return;
        }
        title("الرئيسية");
        text(g.status());
        btn("ابدأ يوم عمل", new Runnable() {
            public void run() {
                g.startWorkDay();
                mode = 1;
                sfx("door_bell");
                nextStep();
            }
        });
        btn("دفتر الوصفات", new Runnable() {
            public void run() { showRecipeCats(false); }
        });
        btn("حضور دورة تدريبية (400 جنيه، +25 خبرة)", new Runnable() {
            public void run() {
                String msg = g.buyCourse();
                // Success is detected by the message's opening word, so that wording must stay in
                // step with Engine.buyCourse.
                sfx(msg.startsWith("حضرت") ? "purchase" : "fail");
                showMessage("الدورة التدريبية", msg);
            }
        });
        btn("البحث عن مكان عمل تاني", new Runnable() {
            public void run() { showVenues(); }
        });
        // Whether the player can afford it is decided only by canOpenFirst.
        btn("فتح كافيه خاص (" + Engine.FIRST_CAFE_COST + " جنيه)", new Runnable() {
            public void run() {
                if (!g.canOpenFirst()) {
                    sfx("fail");
                    showMessage("رصيدك لا يكفي",
                        "لازم رصيدك يكون " + Engine.FIRST_CAFE_COST +
                        " جنيه على الأقل. رصيدك الآن " +
                        (int)g.money + " جنيه.");
                    return;
                }
                confirm("فتح كافيه خاص",
                    "هيتخصم " + Engine.FIRST_CAFE_COST + " جنيه وتستقيل من وظيفتك. متأكد؟",
                    new Runnable() {
                        public void run() {
                            String msg = g.openFirst();
                            save();
                            sfx("applause");
                            sfx("fanfare");
                            showMessage("مبروك", msg);
                        }
                    });
            }
        });
        btn("القائمة الرئيسية", new Runnable() {
            public void run() { save(); showMenu(); }
        });
        done();
    }

    void showMessage(String t, String msg) {
        clear();
        title(t);
        text(msg);
        btn("حسنًا", new Runnable() { public void run() { showHome(); } });
        done();
    }

    void showWorkSummary() {
        // The day is closed and saved before anything is drawn, so the summary reflects state that
        // is already persisted.
        String summary = g.endWorkDay();
        save();
        clear();
        title("نهاية اليوم");
        // صوت خاص عند رفع المستوى بدل صوت الفلوس.
        if (g.levelUpHappened(summary)) {
            sfx("rise");
            sfx("fanfare");
        } else {
            sfx("cash_big");
        }
        text(summary);
        btn("متابعة", new Runnable() {
            public void run() { showHome(); }
        });
        done();
    }

    // ---------------- التنقل ----------------

    void showVenues() {
        clear();
        backAction = new Runnable() { public void run() { showHome(); } };
        title("أماكن العمل");
        text("رتبتك الحالية " + g.roleName() +
             ". اختار مكان تقدم فيه، وهتعرف المرتب اليومي المعروض عليك " +
             "قبل ما تقرر.");
        for (int i = 0; i < Engine.VENUES.length; i++) {
            Engine.Venue v = Engine.VENUES[i];
            String mine = (g.venue == i) ? " (مكانك الحالي)" : "";
            String req = "";
            // Venues above the player's rank are still listed with their requirement, so the
            // player can see what later ranks unlock.
            if (!g.canApply(i)) {
                req = ". غير متاح، يتطلب رتبة " +
                    Engine.RANKS[v.minLevel] + " على الأقل";
            }
            String desc = v.typeName() + " " + v.name + mine +
                ". النظافة " + v.clean + " من 5. " +
                "مستوى الأسعار " + v.price + " من 5. " +
                "المرتب اليومي لك " + g.dailyPay(i, g.level) + " جنيه" + req + ".";
            final int vi = i;
            btn(desc, new Runnable() {
                public void run() {
                    // Picking the current venue only reports that nothing changed.
                    if (g.venue == vi) {
                        showMessage("أنت تعمل هنا بالفعل", "مفيش تغيير.");
                        return;
                    }
                    if (!g.canApply(vi)) {
                        sfx("fail");
                        showMessage("غير متاح",
                            "رتبتك مش كافية للمكان ده. اكتسب " +
                            "خبرة أكتر وارجع.");
                        return;
                    }
                    final Engine.Venue v2 = Engine.VENUES[vi];
                    confirm("الانتقال",
                        "تنتقل إلى " + v2.typeName() + " " + v2.name +
                        " بمرتب " + g.dailyPay(vi, g.level) +
                        " جنيه في اليوم؟",
                        new Runnable() {
                            public void run() {
                                String msg = g.apply(vi);
                                save();
                                sfx("steps");
                                sfx("purchase");
                                showMessage("وظيفة جديدة", msg);
                            }
                        });
                }
            });
        }
        btn("رجوع", new Runnable() { public void run() { showHome(); } });
        done();
    }

    // ---------------- دفتر الوصفات ----------------

    abstract class Lister {
        /**
         * Supplies the paged list: count gives the total, label and pick take an absolute index,
         * back serves both the Back key and the back button, and head adds optional text above the
         * items.
         */
        abstract int count();
        abstract String label(int i);
        abstract void pick(int i);
        abstract void back();
        String head() { return ""; }
    }

    void showList(final String title, final Lister ls, final int page) {
        clear();
        backAction = new Runnable() { public void run() { ls.back(); } };
        // Page count is rounded up with a floor of 1. For example, 17 items at 8 per page gives
        // (17+7)/8 = 3 pages, with page index 2 showing only item 16; 0 items still gives one
        // empty page.
        int total = Math.max(1, (ls.count() + PAGE - 1) / PAGE);
        title(title + ". صفحة " + (page + 1) + " من " + total);
        String h = ls.head();
        if (h.length() > 0) text(h);
        // The upper bound is clamped to count, so the last page may hold fewer than PAGE buttons.
        for (int i = page * PAGE; i < Math.min(ls.count(), (page + 1) * PAGE); i++) {
            final int idx = i;
            btn(ls.label(i), new Runnable() {
                public void run() { ls.pick(idx); }
            });
        }
        if (page + 1 < total) {
            btn("الصفحة التالية", new Runnable() {
                // Changing page rebuilds the whole screen with the same lister, so the lister must
                // not depend on the previous screen.
                public void run() { showList(title, ls, page + 1); }
            });
        }
        if (page > 0) {
            btn("الصفحة السابقة", new Runnable() {
                public void run() { showList(title, ls, page - 1); }
            });
        }
        btn("رجوع", new Runnable() {
            public void run() { ls.back(); }
        });
        done();
    }

    void showRecipeCats(final boolean owner) {
        clear();
        backAction = new Runnable() {
            public void run() { if (owner) showOwnerHome(); else showHome(); }
        };
        title("دفتر الوصفات");
        // The overall unlocked count comes from the Engine, while the per-category counts below
        // compare each item's level with g.plevel.
        int open = g.unlockedItems().size();
        text("الأصناف المفتوحة " + open + " من " + Data.ITEMS.length +
             ". كل مستوى جديد بيفتح أصناف جديدة.");
        for (int c = 0; c < Data.CAT.length; c++) {
            int tot = 0, unl = 0;
            for (int i = 0; i < Data.ITEMS.length; i++) {
                if (Data.ITEMS[i].cat != c) continue;
                tot++;
                if (Data.ITEMS[i].level <= g.plevel) unl++;
            }
            final int cat = c;
            btn(Data.CAT[c] + ". مفتوح " + unl + " من " + tot + ".",
                new Runnable() {
                    public void run() { showRecipeList(cat, owner); }
                });
        }
        btn("رجوع", new Runnable() {
            public void run() { if (owner) showOwnerHome(); else showHome(); }
        });
        done();
    }

    void showRecipeList(final int cat, final boolean owner) {
        // ids maps a position in this category's list to an index in Data.ITEMS, so label and pick
        // convert through it.
        final List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < Data.ITEMS.length; i++) {
            if (Data.ITEMS[i].cat == cat) ids.add(i);
        }
        showList(Data.CAT[cat], new Lister() {
            int count() { return ids.size(); }
            String label(int i) {
                Data.Item item = Data.ITEMS[ids.get(i)];
                return item.name + ". السعر " + item.price + " جنيه. " +
                    (item.level <= g.plevel ? "مفتوح" :
                        "يفتح عند المستوى " + item.level);
            }
            void pick(int i) {
                Data.Item item = Data.ITEMS[ids.get(i)];
                if (item.level > g.plevel) {
                    sfx("ui_error");
                    showMessageRecipe(cat, owner, item.name,
                        "الصنف ده لسه مقفول. هيتفتح عند المستوى " +
                        item.level + ". مستواك " + g.plevel + ".");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("السعر " + item.price + " جنيه.\n");
                // Equipment code 0 is treated as needing no equipment, so no equipment line is
                // printed.
                if (item.equip != 0) {
                    sb.append("يحتاج " + Data.EQN[item.equip] + ".\n");
                }
                sb.append("الخطوات بالترتيب:\n");
                for (int s = 0; s < item.steps.length; s++) {
                    sb.append((s + 1) + ". " + item.steps[s].label + "\n");
                }
                sfx("paper");
                showMessageRecipe(cat, owner, item.name, sb.toString());
            }
            void back() { showRecipeCats(owner); }
        }, 0);
    }

    void showMessageRecipe(final int cat, final boolean owner,
        String t, String msg) {
        clear();
        title(t);
        text(msg);
        btn("رجوع للقائمة", new Runnable() {
            // Returning rebuilds the category list starting at page 0.
            public void run() { showRecipeList(cat, owner); }
        });
        done();
    }

    // ---------------- الشاشة الرئيسية لصاحب المكان ----------------

    void showOwnerHome() {
        clear();
        backAction = new Runnable() {
            public void run() { save(); showMenu(); }
        };
        title("لوحة المالك");
        text(g.status());
        btn("ابدأ يوم التشغيل", new Runnable() {
            // Starting the day prepares todayEvent, which showOwnerEvent reads immediately
            // afterwards.
            public void run() { g.startOwnerDay(); sfx("door_bell"); sfx("crowd"); showOwnerEvent(); }
        });
        btn("ساعد في الخدمة وقت الذروة (3 زباين، بقشيش وسمعة)", new Runnable() {
            public void run() {
                g.startOwnerHelp();
                // mode 2 routes customer steps through the owner setup and sends the end of the
                // sequence to endOwnerHelp.
                mode = 2;
                sfx("door_bell");
                nextStep();
            }
        });
        btn("سياسة الأسعار والنظافة والعاملين", new Runnable() {
            public void run() { showPolicy(); }
        });
        btn("المعدات", new Runnable() {
            public void run() { showEquipment(); }
        });
        btn("المنيو", new Runnable() {
            public void run() { showMenuItems(); }
        });
        btn("دفتر الوصفات", new Runnable() {
            public void run() { showRecipeCats(true); }
        });
        btn("فروعي وترقية الفروع", new Runnable() {
            public void run() { showBranches(); }
        });
        btn("فتح فرع جديد", new Runnable() {
            public void run() { showNewBranch(); }
        });
        btn("القائمة الرئيسية", new Runnable() {
            public void run() { save(); showMenu(); }
        });
        done();
    }

    void showEquipment() {
        showList("المعدات", new Lister() {
            int count() { return Data.EQUIP.length; }
            String head() {
                return "الرصيد " + (int)g.money + " جنيه. " +
                    "المعدات بتتركب في كل فروعك، فالتكلفة بتزيد مع عدد الفروع.";
            }
            String label(int i) {
                Data.Equip e = Data.EQUIP[i];
                // Items show as purchased first, then as locked by level, and only otherwise with
                // a price, which depends on the number of branches as the heading text says.
                String st = g.equip.contains(i) ? "مشتراة"
                    : (g.plevel < e.level ? "تفتح عند المستوى " + e.level
                        : "السعر " + g.equipCost(i) + " جنيه");
                return e.name + ". " + e.desc + ". " + st;
            }
            void pick(int i) {
                String msg = g.buyEquip(i);
                // Success is read from the message prefix, and the game is saved only on a
                // successful purchase.
                boolean ok = msg.startsWith("اشتريت");
                sfx(ok ? "purchase" : "fail");
                if (ok) { sfx("machine"); save(); }
                showMessageOwner("المعدات", msg);
            }
            void back() { showOwnerHome(); }
        }, 0);
    }

    void showMenuItems() {
        showList("المنيو", new Lister() {
            int count() { return Data.ITEMS.length; }
            String head() {
                return "اضغط على صنف لإيقافه أو تشغيله. " +
                    "المعروض للبيع في الكافيه " + g.countSellable(0) + " صنف.";
            }
            String label(int i) {
                return Data.ITEMS[i].name + ". " + g.itemStatus(i, 0);
            }
            void pick(int i) {
                Data.Item item = Data.ITEMS[i];
                // Items above the player's level or missing their equipment cannot be toggled; the
                // reason is taken from itemStatus.
                if (item.level > g.plevel || !g.hasEquipCode(item.equip)) {
                    sfx("ui_error");
                    showMessageOwner("المنيو", g.itemStatus(i, 0) +
                        ". مش ممكن تعرضه دلوقتي.");
                    return;
                }
                // Toggles the item's disabled flag in the Engine, then saves right away.
                g.disabled[i] = !g.disabled[i];
                sfx("ui_toggle");
                save();
                showMessageOwner("المنيو", item.name + (g.disabled[i] ?
                    " اتوقف." : " اتفعل ومعروض للبيع."));
            }
            void back() { showOwnerHome(); }
        }, 0);
    }

    void showOwnerEvent() {
        clear();
        final Engine.OwnerEvent ev = g.todayEvent;
        title("موقف اليوم");
        text(ev.text);
        for (int i = 0; i < 3; i++) {
            final int pos = i;
            btn((i + 1) + ". " + ev.opts[i], new Runnable() {
                public void run() {
                    // The chosen position goes to runOwnerDay, which returns the report text.
                    // Saving happens before the report is shown.
                    String report = g.runOwnerDay(pos);
                    save();
                    showOwnerReport(report);
                }
            });
        }
        done();
    }

    void showOwnerReport(String report) {
        clear();
        title("تقرير نهاية اليوم");
        // A profit of zero or more plays the cash and coin sounds; a loss plays the fail sound.
        sfx(g.lastProfit >= 0 ? "cash_big" : "fail");
        if (g.lastProfit >= 0) sfx("coin");
        // A milestone is recognized by a fixed phrase in the report text, which must match what
        // the Engine writes.
        if (report.contains("إنجاز كبير")) {
            sfx("applause");
            sfx("fanfare");
        }
        text(report);
        btn("متابعة", new Runnable() {
            public void run() { showOwnerHome(); }
        });
        done();
    }

    void showPolicy() {
        clear();
        backAction = new Runnable() { public void run() { showOwnerHome(); } };
        title("السياسة");
        text("الأسعار: " + Engine.PRICE_N[g.price] +
             ". النظافة: " + Engine.CLEAN_N[g.clean] +
             ". عدد العاملين في كل فرع: " + g.staff +
             " (أجر كل عامل 120 جنيه يوميًا).");
        text("الأسعار الرخيصة بتجذب زباين أكتر وبتكسب أقل في الزبون. " +
             "العاملين الأكتر بيخدموا عدد أكبر. النظافة الأعلى بتكلف " +
             "أكتر لكنها بتحسّن السمعة.");
        btn("تغيير الأسعار (الحالي: " + Engine.PRICE_N[g.price] + ")", new Runnable() {
            public void run() {
                // Each press cycles through the three levels 0, 1, 2 and back to 0, then redraws
                // the screen to show the new value.
                g.price = (g.price + 1) % 3;
                sfx("ui_toggle");
                showPolicy();
            }
        });
        btn("تغيير النظافة (الحالي: " + Engine.CLEAN_N[g.clean] + ")", new Runnable() {
            public void run() {
                g.clean = (g.clean + 1) % 3;
                sfx("ui_toggle");
                showPolicy();
            }
        });
        btn("زيادة عامل في كل فرع", new Runnable() {
            public void run() {
                // Staff per branch stays between 1 and 8; presses past either limit only play the
                // sound.
                if (g.staff < 8) g.staff++;
                sfx("ui_select");
                showPolicy();
            }
        });
        btn("تقليل عامل من كل فرع", new Runnable() {
            public void run() {
                if (g.staff > 1) g.staff--;
                sfx("ui_select");
                showPolicy();
            }
        });
        btn("رجوع", new Runnable() {
            // The on-screen back button saves policy changes. The system Back action set above
            // returns without calling save().
            public void run() { save(); showOwnerHome(); }
        });
        done();
    }

    void showBranches() {
        clear();
        backAction = new Runnable() { public void run() { showOwnerHome(); } };
        title("فروعي");
        text("الرصيد " + (int)g.money + " جنيه. اختار فرع لترقيته.");
        for (int i = 0; i < g.branches.size(); i++) {
            final int bi = i;
            Engine.Branch br = g.branches.get(i);
            // Level 5 is the top level, so no cost is asked for branches already there.
            String act = br.level >= 5 ? "أعلى مستوى" :
                "الترقية بـ " + g.upgradeCost(br) + " جنيه";
            btn(br.name + ". المستوى " + br.level + " من 5. " + act,
                new Runnable() {
                    public void run() {
                        String msg = g.upgrade(bi);
                        // Whether the upgrade worked is read from the message prefix. The game is
                        // saved either way.
                        sfx(msg.startsWith("اترقى") ? "rise" : "fail");
                        save();
                        showMessageOwner("ترقية الفرع", msg);
                    }
                });
        }
        btn("رجوع", new Runnable() { public void run() { showOwnerHome(); } });
        done();
    }

    void showMessageOwner(String t, String msg) {
        clear();
        title(t);
        text(msg);
        btn("حسنًا", new Runnable() {
            public void run() { showOwnerHome(); }
        });
        done();
    }

    void showNewBranch() {
        clear();
        backAction = new Runnable() { public void run() { showOwnerHome(); } };
        title("فتح فرع جديد");
        // Both costs are computed once when the screen is built: code 0 is a cafe and code 1 is a
        // restaurant.
        int cCost = g.newBranchCost(0), rCost = g.newBranchCost(1);
        text("الرصيد " + (int)g.money + " جنيه. عدد فروعك " + g.branches.size() + ".");
        btn("فتح كافيه جديد بـ " + cCost + " جنيه", new Runnable() {
            public void run() {
                String msg = g.addBranch(0);
                boolean ok = msg.startsWith("افتتحت");
                sfx(ok ? "applause" : "fail");
                // The game is saved whether or not the branch opened, and the result message
                // returns to the owner dashboard.
                save();
                showMessageOwner("فرع جديد", msg);
            }
        });
        btn("فتح مطعم جديد بـ " + rCost + " جنيه", new Runnable() {
            public void run() {
                String msg = g.addBranch(1);
                boolean ok = msg.startsWith("افتتحت");
                sfx(ok ? "applause" : "fail");
                save();
                showMessageOwner("فرع جديد", msg);
            }
        });
        btn("رجوع", new Runnable() { public void run() { showOwnerHome(); } });
        done();
    }

}

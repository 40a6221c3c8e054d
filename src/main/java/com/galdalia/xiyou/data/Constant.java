/*
 * Gathers the game's shared constants in one place: string keys, integer codes for heroes, levels,
 * game states, mission states and tutorial steps, plus tables of asset paths, on-screen text and
 * layout numbers. Everything is static and nothing is computed at run time except the color and
 * the three-day length. Codes from different groups reuse the same small integers, so a value only
 * means something within its own group. Several arrays are laid out so that one of these codes can
 * serve directly as the index.
 */
package com.galdalia.xiyou.data;

import com.badlogic.gdx.graphics.Color;

public class Constant
{
    public static final String SP_NAME = "data";
    /**
     * Three entries, in the same order as HEROLEVEL, heroDescribe and heroInfo, so the hero codes
     * SHASENG 0, BAJIE 1 and WUKONG 2 index all four arrays alike.
     */
    public static final String[] BUFFTIME = { "ssBuffTime", "bjBuffTime", "wkBuffTime" };
    public static final String SOUND = "sound";
    public static final String MUSIC = "music";
    public static final String HIGHTSCORE = "hightScore";
    public static final String COINNUM = "coinNum";
    public static final String JJZCOUNT = "jjzCount";
    public static final String TSCOUNT = "TSCount";
    public static final String XTSCOUNT = "xtsCount";
    public static final String METEORCOUNT = "meteorCount";
    public static final String METEORSTARTTIME = "meteorStartTime";
    public static final String SNOWCOUNT = "snowCount";
    public static final String SNOWSTARTTIME = "snowStartTime";
    public static final String SPEED200 = "speed200";
    public static final String SPEED400 = "speed400";
    public static final String DEADSPEED5 = "DeadSpeed5";
    public static final String DEADSPEED = "deadSpeed";
    public static final String NAME = "NAME";
    public static final String FIRSTBTN = "FIRSTBTN";
    public static final String FIRSTDIALOG = "FIRSTDIALOG";
    public static final String FIRSTCZ10 = "FISRTCZ10";
    public static final String FIRSTCZ15 = "FISRTCZ15";
    public static final String FIRSTTEACH = "FIRSTTEACH";
    /**
     * Per-hero keys, indexed by the hero codes. The single key LEVEL below is a separate string
     * and does not collide with any of these.
     */
    public static final String[] HEROLEVEL = { "ssLevel", "bjLevel", "wkLevel" };
    public static final String LEVEL = "level";
    public static final String UNLOCKALL = "UnlockAll";
    public static final String UNLOCKCARD = "UnlockCard";
    public static final String LEVELPASSCOUNT = "levelPassed";

    public static final String ROLE = "role";
    public static final String USEROLE = "USEROLE";

    public static final String BUYWK = "buyWK";
    public static final String BUYBJ = "buyBJ";
    public static final String REVIVECOUNT = "reviveCount";

    public static final String MISSIONINDEX1 = "MISSION1INDEX";
    public static final String MISSIONSTATE1 = "MISSION1STATE";
    public static final String MISSIONSTATE2 = "MISSION2STATE";
    public static final String MISSION2INDEX = "MISSION2INDEX";
    public static final String NEWRECORD = "NEWRECORD";
    public static final String BIGCOUNT = "bigCount";
    public static final String RECIEVESHASENG = "RECIEVESHASENG";
    public static final String RANKREWARD = "RANKREWARD";
    public static final String LASTTIME = "lastTime";
    public static final String DAYINDEX = "dayIndex";
    public static final String DAYMISSION = "DAYMISSION";
    /**
     * Not final, and libGDX Color is mutable, so changing its fields changes the color for every
     * reader of this field. The hex is parsed as RRGGBBAA, and the trailing ff makes it fully
     * opaque.
     */
    public static Color MISSIONCOLOR = Color.valueOf("003333ff");
    /**
     * The first four factors are multiplied as int (86,400,000, below the int limit) and are only
     * widened to long by the 3L, giving 259,200,000 ms. Putting more int factors ahead of the L
     * could overflow before the widening.
     */
    public static final long THREEDAY = 1000 * 60 * 60 * 24 * 3L;

    /**
     * BAIDIAN shares the value 1 with BAJIE, PAUSE, GAOLAOZHUANG and RECIEVE, so a stored 1 cannot
     * say which of them it means.
     */
    public static final int BAIDIAN = 1;
    public static final int WUKONG = 2;
    public static final int BAJIE = 1;
    public static final int SHASENG = 0;
    /**
     * Screen and flow state codes. They sit in the same number range as the level codes further
     * down, so they must be compared only against other state codes.
     */
    public static final int RUNNING = 0;
    public static final int GUODU = 2;
    public static final int PAUSE = 1;
    public static final int GAMEOVER = 6;
    public static final int REVIVE = 3;
    public static final int LOSE = 4;
    public static final int WIN = 5;
    /**
     * The level codes HUANGGONG 0 through XITIAN 9 match the positions in levelNames one to one;
     * adding a level means keeping both in step.
     */
    public static final int HUANGFENLING = 5;
    public static final int DEAD = 8;
    public static final int HUOYANSHAN = 7;
    public static final int GAOLAOZHUANG = 1;
    public static final int TONGTIANHE = 2;
    public static final int WUDIDONG = 3;
    public static final int NVERGUO = 4;
    public static final int HUANGGONG = 0;
    public static final int TIANZHUGUO = 8;
    public static final int XITIAN = 9;
    public static final int BUFFBTN = 8;
    public static final int PASS = 7;
    public static final int SUPERLEVEL = 10;
    /**
     * Mission progress codes in rising order, NOTACHIEVE 0, RECIEVE 1, ACHIEVE 2, and the values
     * stored under the MISSIONSTATE keys are compared against them.
     */
    public static final int ACHIEVE = 2;
    public static final int RECIEVE = 1;
    public static final int NOTACHIEVE = 0;
    public static final int TEACH = 11;
    public static final int JUMPTEACH = 2;
    /**
     * The tutorial step codes are the even numbers 0, 2, 4 and 6, so they are not direct indexes
     * into the five-entry TEACHTEXT.
     */
    public static final int SLIDETEACH = 0;
    public static final int TWOJUMPTEACH1 = 4;
    public static final int TWOJUMPTEACH2 = 6;
    public static final int WUJIN = 12;
    public static final int BAOXIANGGUO = 6;
    public static final int CHOOSE = 15;
    public static final int SNOW = 0;
    /**
     * Four asset paths. Like the other non-final arrays here, both the reference and the elements
     * can be replaced by any code.
     */
    public static String[] BUFFNAME = { "item/xitieshi.bin", "item/jinzhongzhao.bin", "item/jiasu.bin", "item/bianda.bin" };
    /**
     * Thirteen icon paths. The order is the lookup order, so inserting an entry shifts every index
     * after it.
     */
    public static String[] PROPNAME = { "file/propGiftIcon.bin", "file/propShieldIcon.bin", "file/propTSIcon.bin", "file/propSpeed200Icon.bin", "file/propSpeed400Icon.bin", "file/propDeadSpeed5Icon.bin", "file/propDeadSpeedIcon.bin", "file/propSnowIcon.bin", "file/propMeteorIcon.bin", "file/propUnlockCardIcon.bin", "file/propUnlockAllIcon.bin", "file/wkSmall.bin", "file/bjSmall.bin" };
    /**
     * Thirty tip strings. Any entry can be picked at random or in order, and none depends on its
     * neighbours.
     */
    public static String[] TIP = { "TIP：角色升满级，加速冲刺时间会爽YY额！", "TIP：提高人物等级，霸气会外漏额！", "TIP：孙悟空会连翻3个筋斗云额！","TIP：使用浪漫雪花背景，可以提高分数加成额！", "TIP：好男人就是不管怎么穷，都要给妹子买礼包哦！", "TIP：沙和尚好高大帅额！", "TIP：猪八戒小辫子好萌好可爱哦！", "TIP：使用星空流星背景，带着妹子去看流星雨额！", "TIP：玩跑酷还能过关？渡劫模式可以额！", "TIP：女儿国的妹子好多多哦，妹子等你回家吃饭！", "TIP：通天河的水好蓝好蓝，沙和尚要回老家了！", "TIP：高老庄的妹子在屋顶玩杂技呢，八戒快来抢呀！", "TIP：猪八戒有旋风二段跳技能额！", "TIP：使用孙悟空，无尽模式里分数会加成40%哦！", "TIP：使用猪八戒，无尽模式里分数会加成20%哦！", "TIP：无尽模式排行榜，前十每天均可领取奖励哦！", "TIP：使用解锁宝盒，能开启全部已开放关卡啦！", "TIP：遇见火龙，最好使用旋风二段跳或三段跳技能", "TIP：使用解锁宝牒，能开启一个关卡哦","TIP：渡劫关卡越多，无尽模式里面的分数加成越大","TIP：使用分数加成道具，提高无尽模式排行榜名次","TIP：无底洞太深啦，蜘蛛精好吓人！","TIP：升级人物，能提高人物变大、冲刺时间呢","TIP：升级人物，能提高人物吸金币、保护时间呢","TIP：死亡冲刺能极大的提高你过关几率哟！", "TIP：人物等级越高，死亡后冲刺一段距离会越长","TIP：在无尽模式里面一起PK,孙悟空一定会赢吗？","TIP：玩大话西游没意思，咱们玩跑酷西游吧", "TIP：啦，啦，啦，我们一起去西天取经啦！", "TIP：渡劫完所有关卡，到达西天，神秘大奖等着你" };
    public static String[] BUFFHINT = { "file/buffShield.bin", "file/buffadd.bin", "file/buff400.bin", "file/buff800.bin", "file/buff5s.bin", "file/buff2500.bin" };
    public static final String[] NAMES = { "猪八戒", "孙悟空", "大礼包" };
    public static final String URL = "http://wap.example/stats/prod/ttapk/top10/notify.jsp";
    public static final String CHECKNAME = "http://wap.example/stats/prod/ttapk/top10/checkname.jsp";

    /**
     * Twenty-five dialog texts with their line breaks written into the strings. Rewrapping a
     * message means editing its \n breaks and padding by hand, and the runs of spaces before × are
     * part of each line's layout.
     */
    public static final String[] TEXTS = {

    "渡劫距离： 1500 米\n\n渡劫奖励：      × 1000 \n\n推荐道具：",
    "渡劫距离： 2000 米\n\n渡劫奖励：      × 2000 \n\n推荐道具：",
    "渡劫距离： 2000 米\n\n渡劫奖励：      × 3000 \n\n推荐道具：",
    "渡劫距离： 2500 米\n\n渡劫奖励：      × 4000 \n\n推荐道具：",
    "渡劫距离： 2500 米\n\n渡劫奖励：      × 5000 \n\n推荐道具：",
    "任务：1. 使用两次金钟罩\n           2. 奔跑6000米！\n\n奖励：       × 3000",
    "任务：1. 死亡复活两次\n           2. 奔跑7000米\n           3. 躲避4跳火龙！\n\n奖励：            × 3500",
    "任务：1. 躲避8条火龙\n           2. 奔跑8000米！\n\n奖励：            × 4000",
    "任务：1. 死亡复活四次\n           2. 奔跑9000米！\n\n奖励：            × 4500",
    "任务：1. 躲避16条火龙\n           2. 奔跑10000米！\n\n奖励：            × 5000",
    "  解锁需要消耗一张解锁宝牒，\n  宝牒可以在商城得到，还有解\n  锁宝盒可以解锁全部关卡哟！\n\n已拥有：",
    "   渡劫完前面关卡后才能解锁，\n   加油吧！\n\n\n",
    "   渡劫完前面关卡后才能进入\n   渡劫，努力哦！\n\n\n",
    "  点击“复活”后，瞬间无敌冲\n  刺一段距离（冲刺距离与人物\n  和级别有关）。\n\n    赠送：         × 200",
    "  非常遗憾，您渡劫失败了，去\n  商城购买道具加强战斗力后，\n  继续努力吧！\n\n\n",
    "  恭喜你，渡劫成功，可以解锁\n  下一关并获得奖励金币哦！下\n  一关：",
    "   后续关卡陆续开放哦，敬请\n   期待！\n\n\n",
    "  恭喜你，获得道具\n\n",
    "  \n  补充金币                    ×\n\n  另送金币\n\n点击“领取金币”即二次确认购买，\n信息费    元",
    "  角色已经是最高等级哦，请升\n  级其他角色吧！\n\n\n",
    "  恭喜你，道具兑换成功，可以\n  开始渡劫了哟！\n\n\n",
    "  新手教程完成，赶快去体验游\n  戏吧！首次赠送无敌保护盾道\n  具一个哟！\n\n    赠送：         × 1",
    "  解锁高老庄（第二关）后，才\n  能进入无尽模式哦！\n\n\n",
    "  非常遗憾，只有前10名才有金\n  币奖励哟，去商城购买道具，\n  努力冲击前10吧！\n\n\n", "  恭喜您，您的排名是第   名，\n  每天都可以获得金币奖励，继\n  续保持哦！\n\n  奖励金币：         ×  " };
    /**
     * Five tutorial captions with manual line breaks, one line per \n.
     */
    public static final String[] TEACHTEXT = { "点击下滑按钮可轻松穿\n过空中障碍物", "面对小沟壑，点击跳跃\n按钮可以轻松越过", "面对大沟壑，先点击跳\n跃按钮进行第一次跳跃", "跳跃过程中再次点击跳\n跃按钮可进行二段跳，\n从而越过大沟壑", "游戏中，出现类似按钮\n后，在进度条读完之前\n点击它，可以触发相应\n道具的效果" };
    public static final String[] levelNames = { "大唐皇宫", "高老庄", "通天河", "无底洞", "女儿国", "黄风岭", "宝象国", "火焰山", "天竺国", "西天" };
    /**
     * Ordered by hero code, the same as heroInfo. Each string ends in "+", with the rest of the
     * line left open.
     */
    public static final String[] heroDescribe = { "沙和尚\n西游技能：\n    旋风跳\n西游表现：\n     +", "猪八戒\n西游技能：\n    旋风二级跳\n西游表现：\n     +", "孙悟空\n西游技能：\n    旋风三级跳\n西游表现：\n     +" };
    public static final String[] heroInfo = { "沙僧，又名沙和尚。西游渡\n劫中，使用技能“旋风跳”，\n耐力毅力均是无穷的。", "猪八戒，又名天蓬元帅。西\n游渡劫中，使用技能“旋风二\n级跳”，综合表现不如孙悟空。 ", "孙悟空，又名齐天大圣。西\n游渡劫中，使用技能“旋风三\n级跳”，腾云驾雾 ，英勇无畏。" };
    /**
     * XS and YS pair up by index into seven points: four on the row at 303, spaced 170 apart, and
     * three on the row at 170.
     */
    public static final float[] XS = { 150, 320, 490, 660, 225, 405, 585 };
    public static final float[] YS = { 303, 303, 303, 303, 170, 170, 170 };
    /**
     * Seven values, one per point in XS/YS, in rising order from 300 to 2500. Keep all three
     * arrays the same length.
     */
    public static final int[] NUM = { 300, 600, 900, 1200, 1500, 2000, 2500 };

    /**
     * Four rows of three ints each, and every row ends in 1000. Code that reads a row expects
     * exactly three columns.
     */
    public static int[][] GIFTDATA = { { 4, 0, 1000 }, { 2, 1, 1000 }, { 4, 1, 1000 }, { 2, 0, 1000 } };

    public static final int NIUXIN = 2;
}

/*
 * Maps each game code string (mtype) to its display data, skill icons and launch screen, and
 * builds a fixed four-entry plan for a given day number. getMtypeBeanByDifferLevel fills an
 * MtypeBean by comparing mtype against a chain of string literals, and some codes also branch on a
 * level string. getCurrentMtypeBean first reads the stored level for a code from
 * SharedPreferencesUtil, then delegates to getMtypeBeanByDifferLevel. openMtypePage takes a filled
 * bean and starts the Activity for its mtype, passing the bean's mtype, nandu and differLevel as
 * Intent extras. getMrxlTargetPlanList returns PlanListItemBean entries that use the same code and
 * level strings, and the class keeps no state between calls.
 */
package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Flsw.FlswActivity;
import com.lz.localgameqwzgl.activity.Fxpd.FxpdActivity;
import com.lz.localgameqwzgl.activity.HntActivity;
import com.lz.localgameqwzgl.activity.JydsActivity;
import com.lz.localgameqwzgl.activity.KtzglExciseActivity;
import com.lz.localgameqwzgl.activity.MglxActivity;
import com.lz.localgameqwzgl.activity.Setfg_jd_jdan_dl_dx_mw_Activity;
import com.lz.localgameqwzgl.activity.SljyActivity;
import com.lz.localgameqwzgl.activity.SwljxlExciseActivity;
import com.lz.localgameqwzgl.activity.SzGameActivity;
import com.lz.localgameqwzgl.activity.SzSdActivity;
import com.lz.localgameqwzgl.activity.SzzglExciseActivity;
import com.lz.localgameqwzgl.activity.Tx4g.Tx4gActivity;
import com.lz.localgameqwzgl.activity.TxbhActivity;
import com.lz.localgameqwzgl.activity.ZhssActivity;
import com.lz.localgameqwzgl.activity.ZlbjActivity;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields. The same code literals appear in several methods, so a
 * new game code needs a branch in getMtypeBeanByDifferLevel and openMtypePage. If its level is
 * stored in settings, it also needs a branch in getCurrentMtypeBean; otherwise that method treats
 * the code as level "0".
 */
public class MtypeManager {

    /**
     * Builds a new MtypeBean for a code and a level string, so each call returns a fresh object.
     * mtype and the level, after the empty check, are stored before any comparison. An unknown or
     * null mtype therefore still yields a bean carrying both values, with no name, images or texts
     * and an empty tag color list. For codes whose branch tests the level, a level with no
     * matching row leaves nandu and age at whatever the bean holds by default. For example, hnt
     * with "8" gets every field except those two.
     */
    public static MtypeBean getMtypeBeanByDifferLevel(String mtype, String differlevel) {
        // TextUtils.isEmpty is true for both null and "", so either one becomes "0". "0" is the
        // first row of every level table below, and it is the value the fixed-data branches
        // effectively assume.
        if (TextUtils.isEmpty(differlevel)) {
            differlevel = "0";
        }
        MtypeBean mtypeBeanParam = new MtypeBean();
        mtypeBeanParam.setMtype(mtype);
        mtypeBeanParam.setDifferLevel(differlevel);
        // Each known branch adds exactly two parsed colors; an unknown mtype leaves the list
        // empty. The list is attached to the bean at the end in either case.
        List<Integer> colorArr = new ArrayList<>();
        // This is a fixed-data branch: differlevel is never read here, so every level string
        // produces the same nandu and age for this code. The bean still records whichever level
        // was passed in.
        if ("flsw".equals(mtype)) {
            mtypeBeanParam.setName("分类思维");
            // Every branch sets all three image setters, _n, _s and _b, each to a separate
            // R.mipmap id, so a new code must supply three resources.
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_flse);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_flsw);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_flsw);
            mtypeBeanParam.setNandu("简单");
            // Age is a display string such as "3-5", not a number, so nothing in this class
            // parses, validates or compares age ranges.
            mtypeBeanParam.setAge("3-5");
            // Every branch sets a tag string with exactly two comma-separated entries and adds
            // exactly two colors below, so tag strings and tag colors always have the same count.
            mtypeBeanParam.setTag("观察,判断");
            // Skills are one comma-joined string of three names. Each name that appears between
            // the commas in any setSkills call in this method has its own branch in getSkillIcon,
            // so none of them reaches that method's fallback icon.
            mtypeBeanParam.setSkills("快速识别,逻辑归类,信息处理");
            mtypeBeanParam.setUpAbility("观察力");
            // The embedded \n splits the text into two paragraphs. The + joins two string
            // literals, which Java concatenates at compile time into one constant.
            mtypeBeanParam.setXlyl("通过训练，帮助个体构建 “标准明确、层级清晰、关联有序” 的分类逻辑，从而提升信息处理效率和问题解决能力。\n" +
                    "其核心原理可概括为：基于大脑的认知节省机制，从具体到抽象逐步掌握 “标准构建 - 层级组织 - 关联识别” 的逻辑，并通过迁移应用实现思维的灵活化。");
            // Color.parseColor turns the #rrggbb text into an opaque ARGB int and throws
            // IllegalArgumentException on malformed text. This exact pair is reused by txbh,
            // sz_4g, shuzhi and jdset, and the list keeps the order in which the colors were
            // added.
            colorArr.add(Color.parseColor("#4eb7e7"));
            colorArr.add(Color.parseColor("#24c68a"));
        } else if ("fxpd".equals(mtype)) {
            mtypeBeanParam.setName("方向判断");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_fxpd);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_fxpd);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_fxpd);
            mtypeBeanParam.setNandu("简单");
            mtypeBeanParam.setAge("3-6");
            mtypeBeanParam.setTag("空间,认知");
            mtypeBeanParam.setSkills("空间想象,快速识别,信息处理");
            mtypeBeanParam.setUpAbility("观察力");
            mtypeBeanParam.setXlyl("通过对空间方位感知的基础认知训练，其原理紧密贴合儿童的认知发展规律，通过具象化、游戏化的任务，帮助孩子建立“空间-方向”的关联记忆，为后续数学思维（如坐标、几何、数量排序）奠定基础。");
            // This second color pair is shared with ktzgl, sz_6g, jyds and lxset.
            colorArr.add(Color.parseColor("#c49cff"));
            colorArr.add(Color.parseColor("#4eb7e7"));
        } else if ("zlbj".equals(mtype)) {
            mtypeBeanParam.setName("重量比较");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_zlbj);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_zlbj);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_zlbj);
            // Rows match by exact string equality, so "01" or " 1" match nothing and leave nandu
            // and age unset.
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("简单");
                mtypeBeanParam.setAge("3-6");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("一般");
                mtypeBeanParam.setAge("3-7");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("中等");
                mtypeBeanParam.setAge("3-7");
            }
            mtypeBeanParam.setTag("观察,判断");
            mtypeBeanParam.setSkills("信息处理,数量感知,快速识别");
            mtypeBeanParam.setUpAbility("观察力");
            mtypeBeanParam.setXlyl("通过对不同物体进行重量比较强化大脑前额叶皮层与顶叶的协同运作。\n" +
                    "本质是训练大脑对“具体物体-抽象重量关系”的建模能力，提升基于传递性、等量性等规则处理量的比较与推理的思维效率。");
            // This third color pair is shared with hnt, tx_4g and swlj.
            colorArr.add(Color.parseColor("#568fff"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("mglx".equals(mtype)) {
            mtypeBeanParam.setName("迷宫连线");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_mglx);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_mglx);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_mglx);
            mtypeBeanParam.setNandu("一般");
            mtypeBeanParam.setAge("3-7");
            mtypeBeanParam.setTag("空间,判断");
            mtypeBeanParam.setSkills("信息处理,逻辑思维,空间想象");
            mtypeBeanParam.setUpAbility("观察力");
            mtypeBeanParam.setXlyl("通过空间障碍环境中的路径规划任务，强化大脑海马体、顶叶与前额叶皮层的协同作用。\n" +
                    "本质是训练大脑对“空间结构-路径关联”的解析与规划能力，提升在复杂空间中高效寻找目标路径的思维效率。");
            // This fourth color pair is shared with szzgl, zhss and sljy. The four pairs rotate
            // across the branches, and no branch defines a pair of its own.
            colorArr.add(Color.parseColor("#ffaa6c"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("txbh".equals(mtype)) {
            mtypeBeanParam.setName("图形变换");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_txbh);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_txbh);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_txbh);
            mtypeBeanParam.setNandu("简单");
            mtypeBeanParam.setAge("4-7");
            mtypeBeanParam.setTag("联想,推理");
            mtypeBeanParam.setSkills("逻辑思维,信息处理,联想推导");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过图形在空间中形态与位置的转化任务，强化大脑枕叶、顶叶与运动皮层的协同运作。\n" +
                    "本质是训练大脑对“图形空间属性”的动态加工能力，提升对视觉信息的空间转化与操作规划能力。");
            colorArr.add(Color.parseColor("#4eb7e7"));
            colorArr.add(Color.parseColor("#24c68a"));
        } else if ("ktzgl".equals(mtype)) {
            mtypeBeanParam.setName("图形规律");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_txgl);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_txgl);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_txgl);
            mtypeBeanParam.setNandu("一般");
            mtypeBeanParam.setAge("4-7");
            mtypeBeanParam.setTag("归纳,推理");
            mtypeBeanParam.setSkills("逻辑思维,推理思维,信息处理");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过分析图形序列、图形矩阵或嵌套图形中的逻辑，强化大脑枕叶、顶叶与前额叶皮层的协同激活。\n" +
                    "本质是训练大脑对 “视觉信息 - 抽象规律” 的转化能力，提升从具体图形中提取隐性变化规则并进行推导的综合思维效率。");
            colorArr.add(Color.parseColor("#c49cff"));
            colorArr.add(Color.parseColor("#4eb7e7"));
        } else if ("hnt".equals(mtype)) {
            mtypeBeanParam.setName("汉诺塔");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_hnt);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_hnt);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_hnt);
            // The level arrives as a string, built with "" + int in getCurrentMtypeBean. It
            // matches one of these rows only when that int lies in 0..7.
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("3层");
                mtypeBeanParam.setAge("4-6");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("4层");
                mtypeBeanParam.setAge("5-7");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("5层");
                mtypeBeanParam.setAge("6-8");
            } else if ("3".equals(differlevel)) {
                mtypeBeanParam.setNandu("6层");
                mtypeBeanParam.setAge("7-9");
            } else if ("4".equals(differlevel)) {
                mtypeBeanParam.setNandu("7层");
                mtypeBeanParam.setAge("8-10");
            } else if ("5".equals(differlevel)) {
                mtypeBeanParam.setNandu("8层");
                mtypeBeanParam.setAge("9-12");
            } else if ("6".equals(differlevel)) {
                mtypeBeanParam.setNandu("9层");
                mtypeBeanParam.setAge("10-13");
            } else if ("7".equals(differlevel)) {
                // This is the last row; "8" and above, or a negative string, match nothing.
                mtypeBeanParam.setNandu("10层");
                mtypeBeanParam.setAge("11-14及以上");
            }
            mtypeBeanParam.setTag("联想,归纳");
            mtypeBeanParam.setSkills("视觉搜索,逻辑思维,计算能力");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过多层级目标下的递归移动任务，强化大脑前额叶皮层和顶叶的协同运作。\n" +
                    "本质是训练大脑对 “复杂问题→递归子问题→分步解决” 的逻辑转化能力，提升基于规则的抽象规划与执行效率。");
            colorArr.add(Color.parseColor("#568fff"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("szzgl".equals(mtype)) {
            mtypeBeanParam.setName("数字规律");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_szgl);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_szgl);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_szgl);
            // Both rows share the age string; only nandu changes between "0" and "1".
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("中等");
                mtypeBeanParam.setAge("12-15");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("困难");
                mtypeBeanParam.setAge("12-15");
            }
            mtypeBeanParam.setTag("计算,推理");
            mtypeBeanParam.setSkills("推理思维,逻辑思维,信息处理");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过数字序列与逻辑模式的匹配任务，强化大脑顶叶和颞叶的协同激活。\n" +
                    "本质是训练大脑对 “数字关系 - 抽象规律” 的映射能力，提升从具体数字中提取隐性规则、并利用规则进行推导的思维效率。");
            colorArr.add(Color.parseColor("#ffaa6c"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("tx_4g".equals(mtype)) {
            mtypeBeanParam.setName("图形四宫数独");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_sgsd);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_txsg);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_txsg);
            mtypeBeanParam.setNandu("中等");
            mtypeBeanParam.setAge("3-6");
            mtypeBeanParam.setTag("逻辑,推理");
            mtypeBeanParam.setSkills("专注能力,逻辑思维,视觉搜索");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过图形的具象性降低认知门槛，在填充过程中针对性训练视觉辨别、逻辑推理及注意力调控能力，并通过难度递进实现从 “具象操作” 到 “抽象逻辑” 的认知过渡。\n" +
                    "其核心价值在于：让初学者（尤其是儿童）在直观体验中理解 “规则约束下的推理逻辑”，为高阶逻辑思维奠定基础。");
            colorArr.add(Color.parseColor("#568fff"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("sz_4g".equals(mtype)) {
            mtypeBeanParam.setName("数字四宫数独");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_szsg);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_szsg);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_szsg);
            mtypeBeanParam.setNandu("困难");
            mtypeBeanParam.setAge("5-7");
            mtypeBeanParam.setTag("逻辑,推理");
            mtypeBeanParam.setSkills("专注能力,逻辑思维,视觉搜索");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过数字填充任务，分层训练从简单排除到复杂链推理的逻辑能力，强化注意力调控和问题拆解能力。\n" +
                    "其本质是通过标准化的规则和可控的难度，让大脑在反复训练中优化信息处理路径，最终实现逻辑思维与认知调控能力的系统性提升。");
            // The images differ from sz_6g, but the nandu string is the same, which matters
            // because nandu is one of the Intent extras.
            colorArr.add(Color.parseColor("#4eb7e7"));
            colorArr.add(Color.parseColor("#24c68a"));
        } else if ("sz_6g".equals(mtype)) {
            mtypeBeanParam.setName("数字六宫数独");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_szlg);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_szlg);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_szlg);
            mtypeBeanParam.setNandu("困难");
            mtypeBeanParam.setAge("9-10");
            mtypeBeanParam.setTag("逻辑,推理");
            mtypeBeanParam.setSkills("专注能力,逻辑思维,视觉搜索");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过数字填充任务，分层训练从简单排除到复杂链推理的逻辑能力，强化注意力调控和问题拆解能力。\n" +
                    "其本质是通过标准化的规则和可控的难度，让大脑在反复训练中优化信息处理路径，最终实现逻辑思维与认知调控能力的系统性提升。");
            colorArr.add(Color.parseColor("#c49cff"));
            colorArr.add(Color.parseColor("#4eb7e7"));
        } else if ("zhss".equals(mtype)) {
            mtypeBeanParam.setName("纵横算式");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_zhss);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_zhss);
            // This resource name does not follow the code spelling used on the previous two lines.
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_zhds);
            mtypeBeanParam.setNandu("中等");
            mtypeBeanParam.setAge("7-10");
            mtypeBeanParam.setTag("计算,推理");
            mtypeBeanParam.setSkills("推理思维,逻辑思维,信息处理");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过在方格中填入数字，使横向、纵向算式均成立，完成 “多维度数字约束下的运算推理任务”，强化大脑顶叶与前额叶皮层的神经协同。\n" +
                    "本质是训练大脑对 “多变量约束系统” 的解析能力，提升在复杂运算场景中快速建立数字关联、平衡局部与整体逻辑的综合思维效率。");
            colorArr.add(Color.parseColor("#ffaa6c"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("shuzhi".equals(mtype)) {
            mtypeBeanParam.setName("数织");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_sz);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_sz);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_sz);
            // Rows "4" to "6" share one age string and rows "7" to "9" share another, so age alone
            // does not identify the level.
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("5x5");
                mtypeBeanParam.setAge("5-7");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("6x6");
                mtypeBeanParam.setAge("6-8");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("7x7");
                mtypeBeanParam.setAge("7-9");
            } else if ("3".equals(differlevel)) {
                mtypeBeanParam.setNandu("8x8");
                mtypeBeanParam.setAge("8-10");
            } else if ("4".equals(differlevel)) {
                mtypeBeanParam.setNandu("9x9");
                mtypeBeanParam.setAge("9-11");
            } else if ("5".equals(differlevel)) {
                mtypeBeanParam.setNandu("10x10");
                mtypeBeanParam.setAge("9-11");
            } else if ("6".equals(differlevel)) {
                mtypeBeanParam.setNandu("11x11");
                mtypeBeanParam.setAge("9-11");
            } else if ("7".equals(differlevel)) {
                mtypeBeanParam.setNandu("12x12");
                mtypeBeanParam.setAge("10-12");
            } else if ("8".equals(differlevel)) {
                mtypeBeanParam.setNandu("13x13");
                mtypeBeanParam.setAge("10-12");
            } else if ("9".equals(differlevel)) {
                mtypeBeanParam.setNandu("14x14");
                mtypeBeanParam.setAge("10-12");
            } else if ("10".equals(differlevel)) {
                // This is the highest row; "11" or any other string leaves nandu and age unset.
                mtypeBeanParam.setNandu("15x15");
                mtypeBeanParam.setAge("13及以上");
            }
            mtypeBeanParam.setTag("计算,推理");
            mtypeBeanParam.setSkills("逻辑思维,计划能力,联想推导");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过数字线索与空间布局的关联推理任务，强化大脑顶叶和前额叶皮层的协同工作机制。\n" +
                    "本质是训练大脑对 “数字规则 - 空间结构” 的映射能力，提升基于有限信息进行精准逻辑推导和空间构建的综合思维能力。");
            colorArr.add(Color.parseColor("#4eb7e7"));
            colorArr.add(Color.parseColor("#24c68a"));
        } else if ("swlj".equals(mtype)) {
            mtypeBeanParam.setName("推理问答题");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_tlwd);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_tlwt);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_tlwt);
            mtypeBeanParam.setNandu("困难");
            mtypeBeanParam.setAge("8及以上");
            mtypeBeanParam.setTag("思维,推理");
            mtypeBeanParam.setSkills("逻辑思维,信息处理,联想推导");
            mtypeBeanParam.setUpAbility("逻辑力");
            mtypeBeanParam.setXlyl("通过结构化的问题挑战 + 梯度化的难度升级，强化大脑前额叶皮层与顶叶等负责逻辑运算、抽象思维脑区的神经连接。\n" +
                    "本质是训练大脑对信息的深度加工与规律提取能力，形成高效的推理思维模式，提升从已知信息推导未知结论的能力。");
            colorArr.add(Color.parseColor("#568fff"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("jyds".equals(mtype)) {
            mtypeBeanParam.setName("记忆大师");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_jyds);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_jyds);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_jyds);
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("2x2");
                mtypeBeanParam.setAge("3-6");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("3x3");
                mtypeBeanParam.setAge("5-7");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("4x4");
                mtypeBeanParam.setAge("8-12");
            }
            mtypeBeanParam.setTag("记忆,观察");
            mtypeBeanParam.setSkills("空间记忆,视觉搜索,信息处理");
            // From this branch down, jyds and sljy share one setUpAbility value, and jdset and
            // lxset share another.
            mtypeBeanParam.setUpAbility("记忆力");
            mtypeBeanParam.setXlyl("通过短时间呈现一组图形，要求记忆并答出特定位置的图形，可提升短时记忆容量、信息编码效率、抗干扰能力和记忆提取速度。\n" +
                    "本质是优化大脑的短时记忆系统与信息处理机制，提升对信息的接收、编码、存储与提取能力。");
            colorArr.add(Color.parseColor("#c49cff"));
            colorArr.add(Color.parseColor("#4eb7e7"));
        } else if ("sljy".equals(mtype)) {
            mtypeBeanParam.setName("数量记忆");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_sljy);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_sljy);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_sljy);
            mtypeBeanParam.setNandu("一般");
            mtypeBeanParam.setAge("3-9");
            mtypeBeanParam.setTag("记忆,观察");
            mtypeBeanParam.setSkills("瞬间记忆,数量感知,信息处理");
            mtypeBeanParam.setUpAbility("记忆力");
            mtypeBeanParam.setXlyl("通过短时间呈现一组图形，要求记忆并答出图形数量，可提升短时记忆容量、信息编码效率、抗干扰能力和记忆提取速度。\n" +
                    "本质是优化大脑的短时记忆系统与信息处理机制，提升对信息的接收、编码、存储与提取能力。");
            colorArr.add(Color.parseColor("#ffaa6c"));
            colorArr.add(Color.parseColor("#f1c042"));
        } else if ("jdset".equals(mtype)) {
            mtypeBeanParam.setName("经典舒尔特");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_jdset1);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_jdset);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_jdset);
            // Rows "4" and "5" share one age string, so at the top only nandu tells them apart.
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("3x3");
                mtypeBeanParam.setAge("3-6");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("4x4");
                mtypeBeanParam.setAge("5-6");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("5x5");
                mtypeBeanParam.setAge("7及以上");
            } else if ("3".equals(differlevel)) {
                mtypeBeanParam.setNandu("6x6");
                mtypeBeanParam.setAge("9及以上");
            } else if ("4".equals(differlevel)) {
                mtypeBeanParam.setNandu("7x7");
                mtypeBeanParam.setAge("12及以上");
            } else if ("5".equals(differlevel)) {
                mtypeBeanParam.setNandu("8x8");
                mtypeBeanParam.setAge("12及以上");
            }
            mtypeBeanParam.setTag("专注,搜索");
            mtypeBeanParam.setSkills("专注能力,视觉搜索,快速反应");
            mtypeBeanParam.setUpAbility("专注力");
            mtypeBeanParam.setXlyl("通过在数字方格中按顺序快速定位并指出数字，可提升注意力稳定性、抗干扰能力、视觉广度及信息处理效率。\n" +
                    "本质是通过 “视觉搜索任务、难度升级、时间压力反馈”，系统性刺激大脑注意力调控、视觉处理及神经反应系统，实现认知能力的提升。");
            colorArr.add(Color.parseColor("#4eb7e7"));
            colorArr.add(Color.parseColor("#24c68a"));
        } else if ("lxset".equals(mtype)) {
            mtypeBeanParam.setName("乱序舒尔特");
            mtypeBeanParam.setImg_n(R.mipmap.qbxl_fl_cion_lxset);
            mtypeBeanParam.setImg_s(R.mipmap.wfimg_lxset);
            mtypeBeanParam.setImg_b(R.mipmap.games_picsbig_lxset);
            if ("0".equals(differlevel)) {
                mtypeBeanParam.setNandu("3x3");
                mtypeBeanParam.setAge("3-6");
            } else if ("1".equals(differlevel)) {
                mtypeBeanParam.setNandu("4x4");
                mtypeBeanParam.setAge("5-6");
            } else if ("2".equals(differlevel)) {
                mtypeBeanParam.setNandu("5x5");
                mtypeBeanParam.setAge("7及以上");
            } else if ("3".equals(differlevel)) {
                mtypeBeanParam.setNandu("6x6");
                mtypeBeanParam.setAge("9及以上");
            } else if ("4".equals(differlevel)) {
                mtypeBeanParam.setNandu("7x7");
                mtypeBeanParam.setAge("12及以上");
            } else if ("5".equals(differlevel)) {
                mtypeBeanParam.setNandu("8x8");
                mtypeBeanParam.setAge("12及以上");
            }
            mtypeBeanParam.setTag("专注,搜索");
            mtypeBeanParam.setSkills("专注能力,视觉搜索,快速反应");
            mtypeBeanParam.setUpAbility("专注力");
            mtypeBeanParam.setXlyl("通过在乱序数字方格中按顺序快速定位并指出数字，可提升注意力稳定性、抗干扰能力、视觉广度及信息处理效率。\n" +
                    "本质是通过 “视觉搜索任务、难度升级、时间压力反馈”，系统性刺激大脑注意力调控、视觉处理及神经反应系统，实现认知能力的提升。");
            colorArr.add(Color.parseColor("#c49cff"));
            colorArr.add(Color.parseColor("#4eb7e7"));
        }
        // This runs after the chain, so every bean gets a non-null list, including one for an
        // unknown mtype. The list is created per call, so one bean's list is never shared with
        // another bean.
        mtypeBeanParam.setTagColors(colorArr);
        return mtypeBeanParam;
    }

    /**
     * Builds the bean for a code at the level currently stored for it. Each stored int is turned
     * into a decimal string with "" +, shifted where needed so its value lines up with row "0" of
     * that code's table, then passed on. Codes not listed here keep "0", which their fixed-data
     * branches ignore anyway.
     */
    public static MtypeBean getCurrentMtypeBean(Context context, String mtype) {
        // This is the default for every code with no stored mode; it is also the row where every
        // level table starts.
        String differlevel = "0";
        if ("szzgl".equals(mtype)) {
            // The mode is used as the level unchanged: a stored 1 gives "1", the second row.
            differlevel = "" + SharedPreferencesUtil.getInstance(context).getSzzglMode();
        } else if ("zlbj".equals(mtype)) {
            // No offset here either, matching the zlbj table that starts at row "0".
            differlevel = "" + SharedPreferencesUtil.getInstance(context).getZlbjMode();
        } else if ("hnt".equals(mtype)) {
            // An offset of 3 lines up with the hnt table, whose row "0" shows 3. A stored value
            // below 3 gives a negative string such as "-1", which matches no row.
            differlevel = "" + (SharedPreferencesUtil.getInstance(context).getHntMode() - 3);
        } else if ("shuzhi".equals(mtype)) {
            // An offset of 5 matches the shuzhi table, which starts at 5x5: a stored 15 gives
            // "10", the last row.
            differlevel = "" + (SharedPreferencesUtil.getInstance(context).getSzGirdsMode() - 5);
        } else if ("jyds".equals(mtype)) {
            // An offset of 2 matches the jyds table, which starts at 2x2: a stored 3 gives "1",
            // shown as 3x3.
            differlevel = "" + (SharedPreferencesUtil.getInstance(context).getJydsMode() - 2);
        } else if ("jdset".equals(mtype) || "lxset".equals(mtype)) {
            // An offset of 3 matches the first row, 3x3: a stored 8 gives "5", shown as 8x8.
            differlevel = "" + (SharedPreferencesUtil.getInstance(context).getSetGirdsMode(mtype) - 3);
        }
        return getMtypeBeanByDifferLevel(mtype, differlevel);
    }

    /**
     * Maps one skill name to a drawable resource id by exact string comparison. The argument must
     * be a single name, not the comma-joined string stored by setSkills. An unknown name, a joined
     * string and null all reach the last return.
     */
    public static int getSkillIcon(String skillstr) {
        if ("专注能力".equals(skillstr)) {
            return R.mipmap.games_index_skill_zznl;
        } else if ("推理思维".equals(skillstr)) {
            return R.mipmap.games_index_skill_tlsw;
        } else if ("快速反应".equals(skillstr)) {
            return R.mipmap.games_index_skill_ksfy;
        } else if ("快速识别".equals(skillstr)) {
            return R.mipmap.games_index_skill_kssb;
        } else if ("空间想象".equals(skillstr)) {
            return R.mipmap.games_index_skill_kjxx;
        } else if ("信息处理".equals(skillstr)) {
            return R.mipmap.games_index_skill_xxcl;
        } else if ("视觉搜索".equals(skillstr)) {
            return R.mipmap.games_index_skill_sjss;
        } else if ("逻辑思维".equals(skillstr)) {
            return R.mipmap.games_index_skill_ljsw;
        } else if ("计算能力".equals(skillstr)) {
            return R.mipmap.games_index_skill_jsnl;
        } else if ("空间记忆".equals(skillstr)) {
            return R.mipmap.games_index_skill_kjjy;
        } else if ("瞬间记忆".equals(skillstr)) {
            return R.mipmap.games_index_skill_sjjy;
        } else if ("逻辑归类".equals(skillstr)) {
            return R.mipmap.games_index_skill_ljgl;
        } else if ("数量感知".equals(skillstr)) {
            return R.mipmap.games_index_skill_slgz;
        } else if ("计划能力".equals(skillstr)) {
            return R.mipmap.games_index_skill_jhnl;
        } else if ("联想推导".equals(skillstr)) {
            return R.mipmap.games_index_skill_lxtd;
        }
        // The fallback is the same id the first branch returns, so a caller cannot tell an
        // unmatched name from that skill by the returned id alone.
        return R.mipmap.games_index_skill_zznl;
    }

    /**
     * Starts the Activity for the bean's game. Only mtype decides the target; nandu and
     * differLevel are copied from the bean as they are, so a bean from getCurrentMtypeBean carries
     * the stored level. A null bean or an mtype with no branch returns without starting anything.
     */
    public static void openMtypePage(Context context, MtypeBean mtypeBean, String from) {
        if (mtypeBean == null) {
            return;
        }
        // clazz stays null when no branch matches, and the null check below uses that to detect an
        // unsupported code.
        Class<?> clazz = null;
        String mtype = mtypeBean.getMtype();
        if ("flsw".equals(mtype)) {
            clazz = FlswActivity.class;
        } else if ("fxpd".equals(mtype)) {
            clazz = FxpdActivity.class;
        } else if ("zlbj".equals(mtype)) {
            clazz = ZlbjActivity.class;
        } else if ("mglx".equals(mtype)) {
            clazz = MglxActivity.class;
        } else if ("txbh".equals(mtype)) {
            clazz = TxbhActivity.class;
        } else if ("ktzgl".equals(mtype)) {
            clazz = KtzglExciseActivity.class;
        } else if ("szzgl".equals(mtype)) {
            clazz = SzzglExciseActivity.class;
        } else if ("hnt".equals(mtype)) {
            clazz = HntActivity.class;
        } else if ("tx_4g".equals(mtype)) {
            clazz = Tx4gActivity.class;
        } else if ("sz_4g".equals(mtype) || "sz_6g".equals(mtype)) {
            clazz = SzSdActivity.class;
        } else if ("zhss".equals(mtype)) {
            clazz = ZhssActivity.class;
        } else if ("shuzhi".equals(mtype)) {
            clazz = SzGameActivity.class;
        } else if ("jyds".equals(mtype)) {
            clazz = JydsActivity.class;
        } else if ("sljy".equals(mtype)) {
            clazz = SljyActivity.class;
        } else if ("jdset".equals(mtype) || "lxset".equals(mtype)) {
            clazz = Setfg_jd_jdan_dl_dx_mw_Activity.class;
        } else if ("swlj".equals(mtype)) {
            clazz = SwljxlExciseActivity.class;
        }
        // Every code that getMtypeBeanByDifferLevel knows has a branch above. This return
        // therefore triggers only for other strings or a null mtype.
        if (clazz == null) {
            return;
        }
        // Intent(Context, Class) builds an explicit Intent aimed at this Activity class, and no
        // flags are added to it.
        Intent intent = new Intent(context, clazz);
        // The extra keys are plain string literals repeated nowhere else in this class. The
        // receiving Activities must read these exact names.
        intent.putExtra("mtype", mtype);
        intent.putExtra("nandu", mtypeBean.getNandu());
        // This is sent as the String stored on the bean. For beans from getMtypeBeanByDifferLevel,
        // a null or empty level has already become "0".
        intent.putExtra("differLevel", mtypeBean.getDifferLevel());
        // The from argument travels under the key "level", not under a key named from.
        intent.putExtra("level", from);
        context.startActivity(intent);
    }


    /**
     * Returns the four-entry plan for day number juli as a new list on each call. On every day,
     * slots 0 and 1 get vipPlan false and slots 2 and 3 get true, and every entry starts with
     * finish false and cj_time_mil 0. Lv is set only for tx_4g, ktzgl, sz_4g, sz_6g and swlj,
     * using RandomUtils.getRandom, so two calls for the same day can return different Lv values.
     */
    public static List<PlanListItemBean> getMrxlTargetPlanList(int juli) {
        List<PlanListItemBean> planListItemBeans = new ArrayList<>();
        // from day 30 on, days wrap around a 50-day cycle
        if (juli >= 30) {
            // For juli 30 to 49, juli % 50 is juli itself. So the threshold only keeps values
            // below 30, including zero and negatives, out of the modulo. For positive input the
            // effect is days 1 to 50 repeating: 51 gives 1, 79 gives 29, 80 gives 30, 100 gives 50
            // and 101 gives 1.
            int julidata = juli % 50;
            // A multiple of 50 leaves 0, which has no case. Mapping it to 50 keeps juli 50, 100
            // and 150 on the last plan instead of returning an empty list.
            if (julidata == 0) {
                juli = 50;
            } else {
                juli = julidata;
            }
        }
        // After the remap, any positive juli lies in 1..50, and every value in that range has a
        // case, so positive input always yields four entries. A juli of 0 or below skips the
        // remap, matches no case and returns the empty list.
        switch (juli) {
            // Day 1 is also reached for juli 51, 101 and so on, so the lowest levels come back
            // every fifty days. Every entry here is at level "0". The tx_4g slot draws its Lv from
            // the smallest range used for that code, getRandom(1, 9).
            case 1:
                // The loop index picks the slot. Each pass fills one slot through its if chain and
                // then appends it, so list order always equals slot order 0 to 3.
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("flsw");
                        // Difflevel uses the same row strings as getMtypeBeanByDifferLevel. Every
                        // value this table assigns to a level-dependent code has a row there: hnt
                        // up to "4", shuzhi up to "5", and jdset, lxset, jyds and zlbj up to "2".
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        // On every day, each entry starts at cj_time_mil 0 and finish false;
                        // nothing in this method marks an entry as done.
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        // Lv is drawn when the list is built. Rebuilding the list for the same day
                        // draws a new value unless the caller keeps the first list.
                        planListItemBean.setLv(RandomUtils.getRandom(1, 9));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        // The slot index, not the code, decides vipPlan: slots 2 and 3 are true on
                        // every day. Moving a code to another slot therefore changes its flag, as
                        // jyds shows between days 1 and 2.
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    // The entry is added after the if chain. Since i always lands in one of the
                    // four branches, no blank bean is ever added.
                    planListItemBeans.add(planListItemBean);
                }
                // break stops the switch from falling through into the next day, which would
                // append a second set of four entries.
                break;
            // Day 2 introduces txbh and ktzgl. ktzgl gets an Lv from getRandom(1, 924), the one
            // range it uses on every day it appears. jyds moves from slot 1 to slot 2 compared
            // with day 1, so here it carries vipPlan true.
            case 2:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("txbh");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 9));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 3 is the only day that schedules fxpd, and the first with hnt, at level "0" (the
            // 3层 row). tx_4g moves up to the getRandom(10, 39) range, which days 4, 5 and 9 also
            // use.
            case 3:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("fxpd");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(10, 39));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 4 is the only day zlbj uses level "0", and the first day lxset appears, also at
            // "0". lxset sits in slot 3 here, so it carries vipPlan true; on day 8 the same code
            // in slot 1 carries false.
            case 4:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(10, 39));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 5 brings in sljy, which every day in the table schedules at "0". hnt stays at
            // "0". tx_4g still draws from the 10-39 range.
            case 5:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("txbh");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(10, 39));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 6 is the first day with no Lv entry, since none of jdset, sljy, hnt or shuzhi
            // takes one. It is also the first shuzhi entry, at "0", which
            // getMtypeBeanByDifferLevel shows as 5x5.
            case 6:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 7 is the first step up for hnt, to level "1" (the 4层 row), which it keeps on
            // days 8, 10 and 12. jdset is back in slot 3, so it is vipPlan true again.
            case 7:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("flsw");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 8 keeps hnt at "1" and shuzhi at "0". txbh appears on days 2, 5, 8 and 11 only,
            // every third day.
            case 8:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("txbh");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 9 moves zlbj to level "1", the only day that row is used. It is also the first
            // day with zhss, at "0", the level every zhss entry uses. tx_4g stays in the 10-39 Lv
            // range.
            case 9:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(10, 39));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 10 is the first sz_4g entry, with an Lv from getRandom(1, 21). It is also the
            // first jdset at "1" (the 4x4 row), while hnt stays at "1".
            case 10:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 21));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 11 has three entries with a random Lv: ktzgl, tx_4g in its third range,
            // getRandom(40, 81), and sz_4g, still from getRandom(1, 21). It is the last day that
            // schedules txbh.
            case 11:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("txbh");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(40, 81));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 21));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 12 is the only shuzhi entry at "1" (6x6) and the last jyds at "0"; every later
            // jyds entry uses "1" or "2".
            case 12:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 13 raises lxset to "1" and jyds to "1" (3x3). shuzhi goes to "2" (7x7) here, one
            // day after its only "1".
            case 13:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(40, 81));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 14 is the first zlbj at "2", the level it keeps on every later day. sz_4g moves
            // to the getRandom(22, 63) range, which days 17 and 18 use again.
            case 14:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(22, 63));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 15 is the first hnt at "2" (5层), which days 17 and 19 use again. No entry here
            // takes an Lv, because flsw, lxset, zhss and hnt do not take one.
            case 15:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("flsw");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 16 moves tx_4g to its last range, getRandom(82, 102), which only this day and
            // day 20 use.
            case 16:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(82, 102));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 17 is the last jdset at "1" before day 33. From day 18 jdset uses "2" (5x5)
            // everywhere except that one later day.
            case 17:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(22, 63));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 18 is the first jdset at "2" and the last sz_4g drawn from getRandom(22, 63).
            // jdset and zlbj both select their third rows here.
            case 18:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(22, 63));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 19 is the first jyds at "2" (4x4), the top row of its table, and the last hnt at
            // "2".
            case 19:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 20 is the last day with tx_4g and the first lxset at "2". lxset stays at "2"
            // afterwards except on day 31, which drops it back to "1".
            case 20:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("tx_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(82, 102));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 21 is the first hnt at "3" (6层). It moves sz_4g to getRandom(64, 300), a range
            // used only here and on day 22.
            case 21:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(64, 300));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 22 repeats the getRandom(64, 300) range for sz_4g. Its other three entries,
            // sljy, zlbj and zhss, take no Lv.
            case 22:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(64, 300));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 23 is the first mglx entry, always scheduled at "0". It is also the first sz_4g
            // drawn from getRandom(301, 632), the last range for that code, and shuzhi reaches "3"
            // (8x8).
            case 23:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(301, 632));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 24 keeps hnt at "3" and sz_4g in the 301-632 range, while jyds stays at its top
            // level "2".
            case 24:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(301, 632));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 25 has no Lv entry at all. All four codes are set by level alone: jyds "2",
            // lxset "2", shuzhi "3" and hnt "3".
            case 25:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 26 is the second-to-last sz_4g entry; only day 30 uses that code after it.
            case 26:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(301, 632));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 27 introduces swlj, with an Lv from getRandom(1, 137), the one range it uses. In
            // swlj blocks setLv is called before setDifflevel; the two setters touch different
            // values, so the order does not change the entry.
            case 27:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 28 is the last hnt at "3". hnt then does not appear again until day 41, where it
            // returns at "4".
            case 28:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 29 is the last shuzhi at "3". The next shuzhi entry, on day 31, moves to "4"
            // (9x9).
            case 29:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("3");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 30 is also reached for juli 80, 130 and so on, and it is the last day to
            // schedule sz_4g. Its jdset and jyds are both at "2".
            case 30:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_4g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(301, 632));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 31 is the first with sz_6g, whose Lv comes from getRandom(1, 504) on every later
            // day too. It is also the last day with flsw, and the one day after day 20 where lxset
            // is at "1".
            case 31:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("flsw");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 32 is the last ktzgl entry. shuzhi stays at "4", and swlj keeps its getRandom(1,
            // 137) range.
            case 32:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("ktzgl");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 924));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 33 sets jyds and jdset back to "1", below the "2" both had on day 30.
            case 33:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("1");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 34 is the last shuzhi at "4". From day 36 shuzhi uses "5" (10x10), its highest
            // level in this table.
            case 34:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 35 puts swlj and zhss in slots 2 and 3, so both carry vipPlan true; only swlj
            // takes an Lv.
            case 35:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 36 is the first shuzhi at "5". No shuzhi entry here goes above that level,
            // although its table in getMtypeBeanByDifferLevel reaches "10".
            case 36:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 37 has two Lv entries, sz_6g and swlj, in slots 2 and 3. The lxset and sljy
            // entries before them take none.
            case 37:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 38 fills slots 0 and 1 with sljy then zlbj "2", the same pair used on days 22,
            // 27, 43 and 47.
            case 38:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 39 fills slots 0 and 1 with zlbj "2" then mglx "0", the same pair used on days
            // 23, 28, 44 and 48; only the last two slots vary.
            case 39:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 40 opens with mglx and jyds like day 24, but puts sz_6g and shuzhi "5" where day
            // 24 had hnt and sz_4g.
            case 40:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 41 brings hnt back at "4" (7层), the highest hnt level in this table, after its
            // gap since day 28.
            case 41:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 42 has no Lv entry: lxset, sljy, hnt and shuzhi are all set by level alone.
            case 42:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("lxset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 43 has the same sz_6g and swlj slots as day 37. Its first two slots are sljy
            // then zlbj "2" instead of lxset then sljy.
            case 43:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 44 is the last zhss entry; zhss and hnt "4" fill the two slots with vipPlan
            // true.
            case 44:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("zhss");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 45 shares its first two slots, mglx then jdset "2", with days 29 and 49.
            case 45:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 46 lists the same four entries in the same order as day 50, with the same Lv
            // ranges, so those two days differ only in the random Lv values drawn.
            case 46:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 47 repeats day 43's first two slots and ends with hnt "4".
            case 47:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("sljy");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 48 is the last day with hnt and with shuzhi, both at their top levels here, "4"
            // and "5".
            case 48:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("zlbj");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("hnt");
                        planListItemBean.setDifflevel("4");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("shuzhi");
                        planListItemBean.setDifflevel("5");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 49 is the last day with mglx; its two random Lv entries come from swlj and
            // sz_6g.
            case 49:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("mglx");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
            // Day 50 is reached for juli 50, 100, 150 and every other multiple of 50, through the
            // zero check above. juli 51 then starts again at day 1.
            case 50:
                for (int i = 0; i < 4; i++) {
                    PlanListItemBean planListItemBean = new PlanListItemBean();
                    if (i == 0) {
                        planListItemBean.setMtype("jdset");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 1) {
                        planListItemBean.setMtype("jyds");
                        planListItemBean.setDifflevel("2");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(false);
                    } else if (i == 2) {
                        planListItemBean.setMtype("sz_6g");
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 504));
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    } else if (i == 3) {
                        planListItemBean.setMtype("swlj");
                        planListItemBean.setLv(RandomUtils.getRandom(1, 137));
                        planListItemBean.setDifflevel("0");
                        planListItemBean.setFinish(false);
                        planListItemBean.setCj_time_mil(0);
                        planListItemBean.setVipPlan(true);
                    }
                    planListItemBeans.add(planListItemBean);
                }
                break;
        }
        // The returned list is a new ArrayList for the caller. It holds four entries for any juli
        // of 1 or more and none otherwise.
        return planListItemBeans;
    }

}

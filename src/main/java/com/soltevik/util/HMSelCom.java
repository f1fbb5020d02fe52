/*
 * Filters every ascending five-number combination of 01 to 11 (462 in all) by a condition string
 * and returns the ones that pass. GetResult rebuilds rulNumber, where each entry is a zero-padded
 * combination joined by '|', and then SelByCon hands each condition item to the matching GetNumBy…
 * filter. Each filter walks rulNumber and overwrites failing entries with "0", so the filters
 * combine as an AND and later filters skip rejected slots. Items of type dan are held back and
 * applied last, checked against a freshly rebuilt danPre copy, and GelSelCode then joins the
 * remaining entries.
 */
package com.soltevik.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Working state lives in public instance fields, so each result depends on the calls made on the
 * same instance; every GetResult call refills rulNumber, so marks from an earlier condition do not
 * carry over.
 */
public class HMSelCom {
    //分层次筛选用的全部号码组合
    public String[] danPre = new String[462];
    //全部五码组合，被筛掉的置为"0"
    public String[] rulNumber = new String[462];
    //单号
    public String[] dan = {"01", "03", "05", "07", "09", "11"};
    //双号
    public String[] Shuang = {"02", "04", "06", "08", "10"};
    //和数
    public String[] he = {"04", "06", "08", "09", "10"};
    //和数
    public String[] HeShu = {"04", "06", "08", "09", "10"};
    //质数
    public String[] zhi = {"01", "02", "03", "05", "07", "11"};
    public List<String> picNum = new ArrayList<>();

    /**
     * 程序入口
     *
     * @param selCon 选号条件
     * @return 过滤后的号码，以"@"分隔
     */
    public String GetResult(String selCon) {
        // Must run before any filter: it writes all 462 slots of rulNumber again, which also
        // clears every "0" left by a previous call.
        GetPreData();
        //开始筛选
        SelByCon(selCon);

        // Only entries that no filter set to "0" reach the output; if every combination was
        // rejected the result is the empty string.
        return GelSelCode();
    }

    //获取提前准备的数据
    private void GetPreData() {
        // index runs from 0 to 461. Each bound (i up to 7, j up to 8, and so on to n up to 11)
        // leaves room for the larger numbers after it, so the five loops give exactly C(11,5) =
        // 462 strictly ascending combinations in lexicographic order, from 01|02|03|04|05 to
        // 07|08|09|10|11.
        int index = 0;
        for (int i = 1; i <= 7; i++) {
            for (int j = i + 1; j <= 8; j++) {
                for (int k = j + 1; k <= 9; k++) {
                    for (int m = k + 1; m <= 10; m++) {
                        for (int n = m + 1; n <= 11; n++) {
                            // Numbers below 10 get a leading zero so every field has two
                            // characters, e.g. 3 becomes "03"; the string matches against dan,
                            // Shuang, zhi, he, HeShu and the dan selections all rely on this.
                            String ix = i < 10 ? "0" + i : i + "";
                            String jx = j < 10 ? "0" + j : j + "";
                            String kx = k < 10 ? "0" + k : k + "";
                            String mx = m < 10 ? "0" + m : m + "";
                            String nx = n < 10 ? "0" + n : n + "";
                            // Every reader of these entries later swaps '|' for ',' before
                            // splitting, because String.split takes a regular expression in which
                            // '|' means alternation.
                            rulNumber[index] = ix + "|" + jx + "|" + kx + "|" + mx + "|" + nx;
                            index++;
                        }
                    }
                }
            }
        }
    }

    //筛号主方法
    private void SelByCon(String selCon) {
        String[] seltype;
        String[] selData;
        List<String> selDanList = new ArrayList<>();
        if (selCon != "") {
            // Both ',' and '|' separate items, so "kd-4_5|hz-30" reads the same as "kd-4_5,hz-30".
            // Within an item '-' separates the type from its value, and '_' separates alternative
            // values or code parts.
            seltype = selCon.replace('|', ',').split(",");
            if (seltype.length > 0) {
                //循环筛选
                for (String s : seltype) {
                    // Splitting on '-' gives the type in selData[0]; only an item with exactly two
                    // parts reaches the ordinary filters, while a dan item (dan-x-numbers-counts)
                    // has four parts and is collected afterwards.
                    selData = s.split("-");
                    // Each item is compared with every type name in turn. Only zh is matched
                    // ignoring case, the other names must be lower case, and an unknown type
                    // removes nothing.
                    if (selData.length == 2) {
                        //进行不同玩法的分别处理
                        if (selData[0].equalsIgnoreCase("zh"))
                            GetNumByZhiHe(selData[1]);
                        if (selData[0].equals("ds"))
                            //单双
                            GetNumByDanShuang(selData[1]);
                        if (selData[0].equals("blh"))
                            //边码连号
                            GetNumByBianLH(selData[1]);
                        if (selData[0].equals("ddx"))
                            //大中小
                            GetNumByDaDengXiao(selData[1]);
                        if (selData[0].equals("lhgj"))
                            //龙虎归集
                            GetNumByLHGL(selData[1]);
                        if (selData[0].equals("fbqj"))
                            //分布区间
                            GetNumByFBQJ(selData[1]);
                        if (selData[0].equals("zdlmkj"))
                            //最大连码跨距
                            GetNumByZDLMKJ(selData[1]);
                        if (selData[0].equals("kd"))
                            //跨度
                            GetNumByKD(selData[1]);
                        if (selData[0].equals("lmh"))
                            //蓝码号
                            GetNumByLMH(selData[1]);
                        if (selData[0].equals("hz"))
                            //和值
                            getNumByHz(selData[1]);
                        if (selData[0].equals("xsgs"))
                            //小数个数
                            GetNumByXiaoSGS(selData[1]);
                        if (selData[0].equals("dsgs"))
                            //大数个数
                            GetNumByDSGS(selData[1]);
                        if (selData[0].equals("jsgs"))
                            //奇数个数
                            GetNumByJShu(selData[1]);
                        if (selData[0].equals("osgs"))
                            //偶数个数
                            GetNumByOShu(selData[1]);
                        if (selData[0].equals("zsgs"))
                            //质数个数
                            GetNumByZhiShu(selData[1]);
                        if (selData[0].equals("hsgs"))
                            //合数个数
                            GetNumByHeShu(selData[1]);
                        if (selData[0].equals("lhgs"))
                            //连号个数
                            GetNumByLianHGS(selData[1]);
                    }
                    //分层次号码，最后统一处理
                    if (selData[0].equals("dan"))
                        selDanList.add(s);
                }
                //分层次玩法
                if (selDanList.size() > 0)
                    GetNumByDan1(selDanList);
            }
        }
    }

    //获取选中的数字的num
    private String GelSelCode() {
        // Walks all 462 slots, skipping null ones and those marked "0"; each survivor has '|'
        // turned into spaces and is followed by '@', e.g. "01 02 03 04 05@01 02 03 04 06@", so a
        // non-empty result always ends with '@'.
        String code = "";
        for (String s : rulNumber) {
            if (s != "0" && s != null) {
                code += s.replace("|", " ") + "@";
            }
        }
        return code;
    }

    //质合筛选
    private void GetNumByZhiHe(String zhSel) {
        if (zhSel != "")
            GetZHData(zhSel);
    }

    //质合数据筛选，按首尾号码判断
    private void GetZHData(String zhSel) {
        // The code has the form a_b_c: a is the condition on the first number and b the condition
        // on the last, where 0 means none, 1 means prime (in zhi) and 2 means composite (in he); c
        // picks the mode. zhi and he split 01 to 11 between them, so each number is in exactly
        // one.
        String selType = zhSel;
        String[] data;
        String ix;
        String nx;
        // Slots already set to "0" are skipped. A code that matches no branch below, such as
        // 0_0_1, leaves every entry unchanged.
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //数据转换,取首尾数据判断类型
                data = rulNumber[i].replace('|', ',').split(",");
                //取数据
                ix = data[0];
                // Only the two ends are examined; data[4] is the largest number because entries
                // are ascending.
                nx = data[4];
                // When one side is 0, modes 1 and 2 act alike and keep entries whose other end
                // fits, e.g. 0_1_1 keeps 01|02|03|04|05 because 05 is prime.
                if (selType.equals("0_1_1")) {
                    if (!JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_1_2")) {
                    if (!JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_2_1")) {
                    if (!JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_2_2")) {
                    if (!JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_0_1")) {
                    if (!JudgeZhi(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_0_2")) {
                    if (!JudgeZhi(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                // With both sides set, mode 1 keeps an entry when exactly one of the two
                // conditions holds. For 01|02|03|04|06 the first number is prime and the last is
                // not, so 1_1_1 keeps it and 1_1_2, which needs both, drops it.
                if (selType.equals("1_1_1")) {
                    if (!JudgeZhi(ix) && !JudgeZhi(nx) || (JudgeZhi(ix) && JudgeZhi(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_1_2")) {
                    if (!JudgeZhi(ix) || !JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                // For the same 01|02|03|04|06 both prime-first and composite-last hold, so 1_2_1
                // drops it and 1_2_2 keeps it.
                if (selType.equals("1_2_1")) {
                    if (!JudgeZhi(ix) && !JudgeHe(nx) || (JudgeZhi(ix) && JudgeHe(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_2_2")) {
                    if (!JudgeZhi(ix) || !JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                // Mode 3 drops only the reverse pairing and keeps everything else: 1_1_3 drops
                // composite-first with composite-last, 1_2_3 drops composite-first with
                // prime-last, and 2_1_3 and 2_2_3 below follow the same pattern.
                if (selType.equals("1_1_3")) {
                    if (JudgeHe(ix) && JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_2_3")) {
                    if (JudgeHe(ix) && JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_3")) {
                    if (JudgeZhi(ix) && JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_2_3")) {
                    if (JudgeZhi(ix) && JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_0_1")) {
                    if (!JudgeHe(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_0_2")) {
                    if (!JudgeHe(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_1")) {
                    if (!JudgeHe(ix) && !JudgeZhi(nx) || (JudgeHe(ix) && JudgeZhi(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_2")) {
                    if (!JudgeHe(ix) || !JudgeZhi(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_2_1")) {
                    if (!JudgeHe(ix) && !JudgeHe(nx) || (JudgeHe(ix) && JudgeHe(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_2_2")) {
                    if (!JudgeHe(ix) || !JudgeHe(nx))
                        rulNumber[i] = "0";
                    continue;
                }
            }
        }
    }

    //单双的筛选
    private void GetNumByDanShuang(String dsSel) {
        if (dsSel != "") {
            GetDanShuangData(dsSel);
        }
    }

    //进行单双数据筛选，按首尾号码判断
    private void GetDanShuangData(String dsSel) {
        // Follows the same a_b_c scheme as GetZHData, with 1 meaning odd (in dan) and 2 meaning
        // even (in Shuang); these two arrays also split 01 to 11 between them.
        String selType = dsSel;
        String[] data;
        String ix;
        String nx;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //数据转换,取首尾数据判断类型
                data = rulNumber[i].replace('|', ',').split(",");
                //取数据
                ix = data[0];
                nx = data[4];
                if (selType.equals("0_1_1")) {
                    if (!JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_1_2")) {
                    if (!JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_2_1")) {
                    if (!JudgeShuang(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("0_2_2")) {
                    if (!JudgeShuang(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_0_1")) {
                    if (!JudgeDan(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_0_2")) {
                    if (!JudgeDan(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                // Example 01|02|03|04|06 has an odd first and an even last: 1_1_1 keeps it because
                // exactly one end is odd, 1_1_2 drops it, and 1_2_2 keeps it.
                if (selType.equals("1_1_1")) {
                    if (!JudgeDan(ix) && !JudgeDan(nx) || (JudgeDan(ix) && JudgeDan(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_1_2")) {
                    if (!JudgeDan(ix) || !JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_2_1")) {
                    if (!JudgeDan(ix) && !JudgeShuang(nx) || (JudgeDan(ix) && JudgeShuang(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_2_2")) {
                    if (!JudgeDan(ix) || !JudgeShuang(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                // Mode 3 drops the reverse pairing here too: 1_1_3 removes even-first with
                // even-last and keeps every other entry.
                if (selType.equals("1_1_3")) {
                    if (JudgeShuang(ix) && JudgeShuang(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("1_2_3")) {
                    if (JudgeShuang(ix) && JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                // These two branches come in the opposite order from GetZHData, but every branch
                // ends the iteration with its own string test, so the order does not change the
                // outcome.
                if (selType.equals("2_2_3")) {
                    if (JudgeDan(ix) && JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_3")) {
                    if (JudgeDan(ix) && JudgeShuang(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_0_1")) {
                    if (!JudgeShuang(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_0_2")) {
                    if (!JudgeShuang(ix))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_1")) {
                    if (!JudgeShuang(ix) && !JudgeDan(nx) || (JudgeShuang(ix) && JudgeDan(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_1_2")) {
                    if (!JudgeShuang(ix) || !JudgeDan(nx))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_2_1")) {
                    if (!JudgeShuang(ix) && !JudgeShuang(nx) || (JudgeShuang(ix) && JudgeShuang(nx)))
                        rulNumber[i] = "0";
                    continue;
                }
                if (selType.equals("2_2_2")) {
                    if (!JudgeShuang(ix) || !JudgeShuang(nx))
                        rulNumber[i] = "0";
                }
            }
        }
    }

    //边码连号的筛选
    private void GetNumByBianLH(String blhStr) {
        List<Integer> blhlist = new ArrayList<>();
        String[] temp;
        //连号数据集合处理
        if (blhStr != "") {
            // Values are '_'-separated integers, e.g. "5_6" keeps entries whose value is 5 or 6; a
            // part that is not a number makes Integer.parseInt throw NumberFormatException, which
            // propagates out of GetResult.
            temp = blhStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                blhlist.add(Integer.parseInt(temp[i]));
            }
        }
        // With no values the filter is skipped instead of rejecting everything.
        if (blhlist.size() > 0)
            GetBLHData(blhlist);
    }

    /**
     * Keeps an entry only if its computed value is in the list; List.contains compares the boxed
     * Integers by value.
     */
    private void GetBLHData(List<Integer> blhlist) {
        int dataBLH;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取每一条的边码连号值
                dataBLH = GetDataBLH(rulNumber[i]);
                if (!blhlist.contains(dataBLH))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的边码连号值
    private int GetDataBLH(String data) {
        int blhMax = 0;
        int blhMin;
        int blhLength;
        String[] num;
        num = data.replace('|', ',').split(",");
        //首号之前与尾号之后的空位数
        blhMin = Integer.parseInt(num[0]) - 1 + (11 - Integer.parseInt(num[4]));
        // blhMax ends as the largest difference between neighbours: for 02|03|05|08|10 the
        // differences are 1, 2, 3, 2, so 3. It ranges from 1 to 7.
        for (int j = 0; j < num.length - 1; j++) {
            if ((Integer.parseInt(num[j + 1]) - Integer.parseInt(num[j])) > blhMax) {
                blhMax = Integer.parseInt(num[j + 1]) - Integer.parseInt(num[j]);
            }
        }
        // For the example the result is 2 + 3 = 5.
        blhLength = blhMin + blhMax;
        return blhLength;
    }

    //大中小的筛选
    private void GetNumByDaDengXiao(String ddxStr) {
        if (ddxStr != "")
            GetDaDengXiaoData(ddxStr);
    }

    //进行大中小数据的筛选
    private void GetDaDengXiaoData(String ddxStrS) {
        //0_0_1
        String selType = ddxStrS;
        //数据集合
        String data;
        // Because entries are ascending, exactly one of JudgeMin, JudgeEqc and JudgeMax holds for
        // each one. A middle number below 06 puts the first three below 6, a middle above 06 puts
        // the last three above 6, and a middle 06 leaves two on each side. The code selects which
        // of these outcomes to keep, e.g. 1_0_1 keeps the large or small ones.
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                data = rulNumber[i];
                //岔判断
                if (selType.equals("0_0_1")) {
                    if (!JudgeMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("0_1_0")) {
                    if (!JudgeEqc(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("0_1_1")) {
                    if (!JudgeEqc(data) && !JudgeMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_0_0")) {
                    if (!JudgeMax(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_0_1")) {
                    if (!JudgeMax(data) && !JudgeMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_1_0")) {
                    if (!JudgeMax(data) && !JudgeEqc(data))
                        rulNumber[i] = "0";
                }
            }
        }
    }

    /**
     * 判断小数( < 6)是否至少3个
     */
    private boolean JudgeMin(String data) {
        // 06 counts neither here nor in JudgeMax, so 01|02|06|09|11 has two below and two above
        // and passes only JudgeEqc.
        int minCount = 0;
        String[] datas = data.replace('|', ',').split(",");
        for (int i = 0; i < datas.length; i++) {
            if (Integer.parseInt(datas[i]) < 6)
                minCount++;
        }
        return (minCount >= 3);
    }

    //判断中间号码是否为06
    private boolean JudgeEqc(String data) {
        // The third field is the middle of the five sorted numbers.
        return (data.replace('|', ',').split(",")[2].equals("06"));
    }

    //判断大数( > 6)是否至少3个
    private boolean JudgeMax(String data) {
        int maxCount = 0;
        String[] datas = data.replace('|', ',').split(",");
        for (int i = 0; i < datas.length; i++) {
            // This test uses > 6, while GetMaxCount uses >= 6, so 06 counts as large only in the
            // count filter.
            if (Integer.parseInt(datas[i]) > 6)
                maxCount++;
        }
        return (maxCount >= 3);
    }

    //龙虎归集筛选
    private void GetNumByLHGL(String lhgjStr) {
        if (lhgjStr != "")
            GetLHGLXiaoData(lhgjStr);
    }

    //龙虎归集的筛选
    private void GetLHGLXiaoData(String lghjStr) {
        String data;
        //0_0_1
        String selType = lghjStr;
        // Uses the same six codes as GetDaDengXiaoData, but the outcomes come from GetLHGuiJi,
        // which gives exactly one of 大, 等 or 小 per entry; unlisted codes remove nothing.
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                data = rulNumber[i];
                //岔判断
                if (selType.equals("0_0_1")) {
                    if (!JudgeLHGLMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("0_1_0")) {
                    if (!JudgeLHGLEqc(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("0_1_1")) {
                    if (!JudgeLHGLEqc(data) && !JudgeLHGLMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_0_0")) {
                    if (!JudgeLHGLMax(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_0_1")) {
                    if (!JudgeLHGLMax(data) && !JudgeLHGLMin(data))
                        rulNumber[i] = "0";
                } else if (selType.equals("1_1_0")) {
                    if (!JudgeLHGLMax(data) && !JudgeLHGLEqc(data))
                        rulNumber[i] = "0";
                }
            }
        }
    }

    //获取龙虎归集小的判断
    private boolean JudgeLHGLMin(String data) {
        // Each of these helpers recomputes GetLHGuiJi, so a code that tests two outcomes evaluates
        // it twice for one entry.
        return GetLHGuiJi(data).equals("小");
    }

    //获取龙虎归集等的判断
    private boolean JudgeLHGLEqc(String data) {
        return GetLHGuiJi(data).equals("等");
    }

    //获取龙虎归集大的判断
    private boolean JudgeLHGLMax(String data) {
        return GetLHGuiJi(data).equals("大");
    }

    //分布区间筛选
    private void GetNumByFBQJ(String lhgjstr) {
        List<Integer> fbqjlist = new ArrayList<>();
        String[] temp;
        //分布区间集合处理
        if (lhgjstr != "") {
            // Parsed the same way as the other list filters: '_'-separated integers, with an empty
            // list skipping the filter.
            temp = lhgjstr.split("_");
            for (int i = 0; i < temp.length; i++) {
                fbqjlist.add(Integer.parseInt(temp[i]));
            }
        }
        if (fbqjlist.size() > 0)
            GetFBQJData(fbqjlist);
    }

    private void GetFBQJData(List<Integer> fbqjlist) {
        int dataFBQJ;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取每一条的分布区间值
                dataFBQJ = GetDataFBQJ(rulNumber[i]);
                if (!fbqjlist.contains(dataFBQJ))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的分布区间值
    private int GetDataFBQJ(String data) {
        int blhMin;
        int blhLength;
        String[] num;
        num = data.replace('|', ',').split(",");
        // Only the unused numbers outside the two ends, (first − 1) + (11 − last), which equals 10
        // minus the span, so values run from 0 to 6; e.g. 02|04|05|07|09 gives 1 + 2 = 3.
        blhMin = Integer.parseInt(num[0]) - 1 + (11 - Integer.parseInt(num[4]));
        blhLength = blhMin;
        return blhLength;
    }

    //最大连码跨距筛选
    private void GetNumByZDLMKJ(String zdlmkjStr) {
        List<Integer> zdlmkjList = new ArrayList<>();
        String[] temp;
        //最大连码集合处理
        if (zdlmkjStr != "") {
            temp = zdlmkjStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                zdlmkjList.add(Integer.parseInt(temp[i]));
            }
        }
        if (zdlmkjList.size() > 0)
            //进行筛选
            GetZDLMKJJData(zdlmkjList);
    }

    //最大连码跨距筛选数据
    private void GetZDLMKJJData(List<Integer> zdlmkjList) {
        int dataZDLMKJ;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取每一条的最大连码跨距值
                dataZDLMKJ = GetDataZDLMKJ(rulNumber[i]);
                if (!zdlmkjList.contains(dataZDLMKJ))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的最大连码跨距值
    private int GetDataZDLMKJ(String data) {
        // Largest difference between neighbours: 1 for a run such as 03|04|05|06|07, and at most
        // 7, as in 01|08|09|10|11.
        int maxKJ = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (int j = 0; j < num.length - 1; j++) {
            if ((Integer.parseInt(num[j + 1]) - Integer.parseInt(num[j])) > maxKJ) {
                maxKJ = Integer.parseInt(num[j + 1]) - Integer.parseInt(num[j]);
            }
        }
        return maxKJ;
    }

    //跨度筛选
    private void GetNumByKD(String kdStr) {
        List<Integer> kdList = new ArrayList<>();
        String[] temp;
        //跨度集合处理
        if (kdStr != "") {
            temp = kdStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                kdList.add(Integer.parseInt(temp[i]));
            }
        }
        if (kdList.size() > 0)
            GetKDData(kdList);
    }

    //跨度筛选数据
    private void GetKDData(List<Integer> kdList) {
        int dataKD;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取每一条的跨度值
                dataKD = GetDataKD(rulNumber[i]);
                if (!kdList.contains(dataKD))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的跨度值
    private int GetDataKD(String data) {
        String[] num;
        num = data.replace('|', ',').split(",");
        // Span of the combination, last minus first, from 4 for five consecutive numbers up to 10
        // for any entry containing both 01 and 11.
        return (Integer.parseInt(num[4]) - Integer.parseInt(num[0]));
    }

    //蓝码号筛选
    private void GetNumByLMH(String lmhStr) {
        List<Integer> lmhList = new ArrayList<>();
        String[] temp;
        //蓝码集合处理
        if (lmhStr != "") {
            temp = lmhStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                lmhList.add(Integer.parseInt(temp[i]));
            }
        }
        if (lmhList.size() > 0)
            GetLMHData(lmhList);
    }

    //蓝码号筛选数据
    private void GetLMHData(List<Integer> lmhList) {
        int dataLMH;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取每一条的蓝码号值
                dataLMH = GetDataLMH(rulNumber[i]);
                if (!lmhList.contains(dataLMH))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的蓝码号值(相邻号码间空位数之和)
    private int GetDataLMH(String data) {
        String[] num;
        int blmhMax;
        int blmhMin;
        int blmhLength = 0;
        num = data.replace('|', ',').split(",");
        blmhMin = Integer.parseInt(num[0]);
        blmhMax = Integer.parseInt(num[4]);
        // Adds the gap (difference − 1) for each of the four neighbouring pairs, which totals last
        // − first − 4; e.g. 01|03|04|07|11 gives 1 + 0 + 2 + 3 = 6. Values run from 0 to 6.
        for (int i = 0; i < 4; i++) {
            int abc = (Integer.parseInt(num[i + 1]) - Integer.parseInt(num[i]) - 1);
            blmhLength = blmhLength + abc;
        }
        return blmhLength;
    }

    //小数个数的筛选
    private void GetNumByXiaoSGS(String xsgsStr) {
        List<Integer> xsgslist = new ArrayList<>();
        String[] temp;
        //小数个数数据集合处理
        if (xsgsStr != "") {
            temp = xsgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                xsgslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (xsgslist.size() > 0)
            GetXiaoSGSData(xsgslist);
    }

    //小数个数筛选数据
    private void GetXiaoSGSData(List<Integer> xsgslist) {
        int minCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取小数个数
                minCount = GetMinCount(rulNumber[i]);
                if (!xsgslist.contains(minCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的小数数量
    private int GetMinCount(String data) {
        int minCount = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // Counts numbers below 6, from 0 (06 to 11 only) to 5 (01|02|03|04|05); since
            // GetMaxCount counts the rest with >= 6, the two counts always add up to 5.
            if (Integer.parseInt(s) < 6)
                minCount++;
        }
        return minCount;
    }

    //大数个数的筛选
    private void GetNumByDSGS(String dsgsStr) {
        List<Integer> dsgslist = new ArrayList<>();
        String[] temp;
        //大数个数数据集合处理
        if (dsgsStr != "") {
            temp = dsgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                dsgslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (dsgslist.size() > 0)
            GetDSGSData(dsgslist);
    }

    //大数个数筛选数据
    private void GetDSGSData(List<Integer> dsgslist) {
        int maxCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                //获取大数个数
                maxCount = GetMaxCount(rulNumber[i]);
                if (!dsgslist.contains(maxCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //获取一条数据的大数量
    private int GetMaxCount(String data) {
        int maxCount = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // 06 is counted as large here, e.g. 01|02|06|09|11 gives 3.
            if (Integer.parseInt(s) >= 6)
                maxCount++;
        }
        return maxCount;
    }

    //奇数个数筛选
    private void GetNumByJShu(String jsgsStr) {
        List<Integer> jslist = new ArrayList<>();
        String[] temp;
        if (jsgsStr != "") {
            temp = jsgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                jslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (jslist.size() > 0)
            GetJShuData(jslist);
    }

    //奇数数据筛选
    private void GetJShuData(List<Integer> jslist) {
        int dataCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                dataCount = GetDataJShuCount(rulNumber[i]);
                if (!jslist.contains(dataCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //取数据奇数数量
    private int GetDataJShuCount(String data) {
        int danCount = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // Matching the padded strings against dan counts odd numbers; the odd and even counts
            // add up to 5, e.g. 01|02|03|04|05 has 3 odd.
            for (String value : dan) {
                if (s.equals(value))
                    //数据匹配计数
                    danCount++;
            }
        }
        return danCount;
    }

    //偶数个数的筛选
    private void GetNumByOShu(String osgsStr) {
        List<Integer> oslist = new ArrayList<>();
        String[] temp;
        if (osgsStr != "") {
            temp = osgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                oslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (oslist.size() > 0)
            GetOShuData(oslist);
    }

    //偶数的数据筛选
    private void GetOShuData(List<Integer> oslist) {
        int dataCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                dataCount = GetDataOShuCount(rulNumber[i]);
                if (!oslist.contains(dataCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //取数据偶数数量
    private int GetDataOShuCount(String data) {
        int oCount = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // Even count from Shuang; 01|02|03|04|05 has 2.
            for (String value : Shuang) {
                if (s.equals(value))
                    //数据匹配计数
                    oCount++;
            }
        }
        return oCount;
    }

    //质数个数的筛选
    private void GetNumByZhiShu(String zsgsStr) {
        List<Integer> hslist = new ArrayList<>();
        String[] temp;
        if (zsgsStr != "") {
            temp = zsgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                hslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (hslist.size() > 0)
            GetZhiShuData(hslist);
    }

    //质数数据筛选
    private void GetZhiShuData(List<Integer> hslist) {
        int dataCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                dataCount = GetDataZhiShuCount(rulNumber[i]);
                if (!hslist.contains(dataCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //取数据质数数量
    private int GetDataZhiShuCount(String data) {
        int hCount = 0;
        String[] num;
        //01,02,03,05,07,11
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // zhi includes 01, so 01|02|03|04|05 counts 4 here; this count and the HeShu count add
            // up to 5.
            for (String value : zhi) {
                if (s.equals(value))
                    //数据匹配计数
                    hCount++;
            }
        }
        return hCount;
    }

    //合数个数的筛选
    private void GetNumByHeShu(String hsgsStr) {
        List<Integer> hslist = new ArrayList<>();
        String[] temp;
        if (hsgsStr != "") {
            temp = hsgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                hslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (hslist.size() > 0)
            GetHeShuData(hslist);
    }

    //合数数据筛选
    private void GetHeShuData(List<Integer> hslist) {
        int dataCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                dataCount = GetDataHeShuCount(rulNumber[i]);
                if (!hslist.contains(dataCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //取数据合数数量
    private int GetDataHeShuCount(String data) {
        int hCount = 0;
        String[] num;
        //04,06,08,09,10
        num = data.replace('|', ',').split(",");
        for (String s : num) {
            // HeShu holds the same values as he, so this count agrees with JudgeHe; 01|02|03|04|05
            // counts 1.
            for (String value : HeShu) {
                if (s.equals(value))
                    //数据匹配计数
                    hCount++;
            }
        }
        return hCount;
    }

    //连号个数的筛选
    private void GetNumByLianHGS(String lhgsStr) {
        List<Integer> lhgslist = new ArrayList<>();
        String[] temp;
        if (lhgsStr != "") {
            temp = lhgsStr.split("_");
            for (int i = 0; i < temp.length; i++) {
                lhgslist.add(Integer.parseInt(temp[i]));
            }
        }
        if (lhgslist.size() > 0)
            GetLHGSData(lhgslist);
    }

    //连号数据筛选
    private void GetLHGSData(List<Integer> lhgslist) {
        int dataCount;
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0" && rulNumber[i] != null) {
                dataCount = GetDataLHGS(rulNumber[i]);
                if (!lhgslist.contains(dataCount))
                    rulNumber[i] = "0";
            }
        }
    }

    //取数据连号数量
    private int GetDataLHGS(String data) {
        int hCount = 0;
        String[] num;
        num = data.replace('|', ',').split(",");
        for (int j = 0; j < num.length - 1; j++) {
            // Counts neighbouring pairs that differ by 1, from 0 to 4; e.g. 03|04|05|08|09 has 3
            // (03-04, 04-05, 08-09).
            if ((Integer.parseInt(num[j + 1]) - Integer.parseInt(num[j])) == 1)
                hCount++;
        }
        return hCount;
    }

    //个位筛选
    private void GetNumByDan1(List<String> selDanList) {
        List<String> list = new ArrayList<>();
        List<String> cxNum = new ArrayList<>();
        // Each dan item is applied separately, so an entry must satisfy all of them; the two lists
        // are cleared and refilled for each item.
        for (int i = 0; i < selDanList.size(); i++) {
            list.clear();
            cxNum.clear();
            //dan-x-号码-次数
            String[] line = selDanList.get(i).split("-");
            //出现号码 01_01_01
            String[] seldan = line[2].replace('_', ',').split(",");
            //出现次数 2_2
            String[] cipcount = line[3].replace('_', ',').split(",");
            // A value that parses below 10 gets "0" prepended to its text, e.g. "3" becomes "03",
            // so it matches the two-digit fields of the combinations.
            for (String s : seldan) {
                String v = s;
                //注意全是两位数需要加0
                if (Integer.parseInt(s) < 10)
                    v = "0" + s;
                list.add(v);
            }
            // Counts stay strings; GetDan1CreateNum compares them with the decimal form of an int,
            // so "2" matches a count of two and "02" matches nothing.
            for (String s : cipcount) {
                cxNum.add(s);
            }
            if (cxNum.size() > 0 && list.size() > 0)
                //创建和筛选符合条件的数据
                GetDan1CreateNum(list, cxNum);
        }
    }

    //单号筛选
    private void GetDan1CreateNum(List<String> list, List<String> cxNum) {
        for (String s : cxNum) {

        }
        //获取提前准备的数据
        GetDanPre();
        // danPre is rebuilt in the same order as rulNumber, so danPre[i] is the original
        // combination behind rulNumber[i]. The count is taken from it even when rulNumber[i] is
        // already "0", and a slot is only ever set to "0", never restored.
        for (int i = 0; i < danPre.length; i++) {
            //调用获取符合条件数据返回在线的个数
            int dataCXCount = GetDataCXCount(danPre[i], list);
            // Example: numbers 01_02_03 with counts 2 keep a combination only if exactly two of
            // 01, 02, 03 appear in it, so 01|02|05|07|09 stays and 01|02|03|07|09 goes.
            if (!cxNum.contains(dataCXCount + ""))
                //如果不满足条件就隐藏掉
                rulNumber[i] = "0";
        }
    }

    //获取数据中包含选中号码的个数
    private int GetDataCXCount(String data, List<String> seldan) {
        //注意转换符号
        String[] num = data.replace('|', ',').split(",");
        List<String> list = new ArrayList<>();
        int cxCount = 0;
        for (String s : num) {
            list.add(s);
        }
        //计数
        for (String s : seldan) {
            // Each selected number that appears is counted, so a number listed twice counts twice;
            // "01_01" with count 2 keeps exactly the combinations that contain 01.
            if (list.contains(s))
                cxCount++;
        }
        return cxCount;
    }

    //判断和数
    private boolean JudgeHe(String data) {
        // Linear lookup in he that stops at the first match; only exact two-digit strings match,
        // so "4" is not found but "04" is.
        boolean ceshi = false;
        for (String value : he) {
            if (data.equals(value)) {
                ceshi = true;
                break;
            }
        }
        return ceshi;
    }

    //判断质数
    private boolean JudgeZhi(String data) {
        // Same lookup against zhi; 01 is in the list and is treated as prime here.
        boolean ceshi = false;
        for (String value : zhi) {
            if (data.equals(value)) {
                ceshi = true;
                break;
            }
        }
        return ceshi;
    }

    //判断单数
    private boolean JudgeDan(String data) {
        // Same lookup against dan, the odd numbers 01 to 11.
        boolean ceshi = false;
        for (String value : dan) {
            if (data.equals(value)) {
                ceshi = true;
                break;
            }
        }
        return ceshi;
    }

    //判断双数
    private boolean JudgeShuang(String data) {
        // Same lookup against Shuang, the even numbers 02 to 10.
        boolean ceshi = false;
        for (String value : Shuang) {
            if (data.equals(value)) {
                ceshi = true;
                break;
            }
        }
        return ceshi;
    }

    //和值筛选
    private void getNumByHz(String sel_hz) {
        if (sel_hz != "")
            GetHzData(sel_hz);
    }

    //和值筛选数据
    private void GetHzData(String sel_hz) {
        for (int i = 0; i < rulNumber.length; i++) {
            if (rulNumber[i] != "0") {
                String[] data = rulNumber[i].replace('|', ',').split(",");
                if (!JudgeHz(data, sel_hz))
                    rulNumber[i] = "0";
            }
        }
    }

    //判断和值
    private boolean JudgeHz(String[] data, String sel_hz) {
        // Values are '_'-separated sums, compared as text with the decimal sum, so "30_31" keeps
        // sums 30 and 31, while "030" matches nothing. Sums run from 15 (01 to 05) to 45 (07 to
        // 11); e.g. 02|05|06|09|10 sums to 32.
        String[] sel_arry = sel_hz.split("_");
        int curhz = 0;
        String cur_count;
        //获取当前数据和值
        for (int i = 0; i < data.length; i++) {
            curhz = curhz + Integer.parseInt(data[i]);
        }
        cur_count = curhz + "";
        //筛选符合条件的
        for (int i = 0; i < sel_arry.length; i++) {
            if (cur_count.equals(sel_arry[i]))
                return true;
        }
        return false;
    }

    //获取龙虎归集
    private String GetLHGuiJi(String data) {
        // smallCount counts consecutive neighbours that are both at most 6, and bigCount those
        // that are both at least 6. No pair can count for both, since both numbers would have to
        // be 6; 05-06 counts as small and 06-07 as big.
        int smallCount = 0;
        int bigCount = 0;
        String[] datas;
        //注意符号是字符类型
        datas = data.replace('|', ',').split(",");
        //判断数量
        for (int i = 0; i < datas.length - 1; i++) {
            if (Integer.parseInt(datas[i + 1]) - Integer.parseInt(datas[i]) == 1 && Integer.parseInt(datas[i]) <= 6 && Integer.parseInt(datas[i + 1]) <= 6)
                smallCount++;
            if (Integer.parseInt(datas[i + 1]) - Integer.parseInt(datas[i]) == 1 && Integer.parseInt(datas[i]) >= 6 && Integer.parseInt(datas[i + 1]) >= 6)
                bigCount++;
        }
        // Example: 01|02|03|07|08 has small pairs 01-02 and 02-03 and big pair 07-08, so 1 against
        // 2 gives 小. An entry with no consecutive numbers, such as 01|03|05|07|09, gives 等.
        if (bigCount > smallCount)
            return "大";
        else if (bigCount == smallCount) {
            return "等";
        } else {
            return "小";
        }
    }

    //获取提前准备的数据
    private void GetDanPre() {
        // Same generator as GetPreData but it writes to danPre, which keeps the indexes of the two
        // arrays aligned for GetDan1CreateNum.
        int index = 0;
        for (int i = 1; i <= 7; i++) {
            for (int j = i + 1; j <= 8; j++) {
                for (int k = j + 1; k <= 9; k++) {
                    for (int m = k + 1; m <= 10; m++) {
                        for (int n = m + 1; n <= 11; n++) {
                            String ix = i < 10 ? "0" + i : i + "";
                            String jx = j < 10 ? "0" + j : j + "";
                            String kx = k < 10 ? "0" + k : k + "";
                            String mx = m < 10 ? "0" + m : m + "";
                            String nx = n < 10 ? "0" + n : n + "";
                            danPre[index] = ix + "|" + jx + "|" + kx + "|" + mx + "|" + nx;
                            index++;
                        }
                    }
                }
            }
        }
    }
}

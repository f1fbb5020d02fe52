/*
 * Static helpers with no shared state: builders for 1..n number arrays and zero-padded labels,
 * random picking of distinct numbers, binomial counts, sorting of comma-separated number strings,
 * and dp/px conversion. Combination totals take two steps: GetCom writes every n-element subset of
 * an array as a comma-joined, "<br/>"-terminated string, and Calculation or CalculationF parses it
 * back, multiplying within each subset and summing over subsets. getAvanList and getIssueList both
 * step through issue numbers laid out as a yyMMdd date followed by a two-digit sequence, rolling
 * to the next day when the sequence passes totalQishu and skipping a closed date range.
 */
package com.soltevik.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.soltevik.model.AvanListInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AssistUtil {
	
	// 去掉集合中的某一个对象
	public static void removeItem(ArrayList<Integer> checkedItems, int item) {
		// Stops after the first match, so only one occurrence is removed and the shifted indices
		// after remove(i) are never read; the list is left unchanged when item is absent. The
		// comparison unboxes each element against the int.
		int size = checkedItems.size();
		for (int i = 0; i < size; i++) {
			if (checkedItems.get(i) == item) {
				checkedItems.remove(i);
				return;
			}
		}

	}

	/**
	 * 返回1-randomNum以内生成的不重复的数的素组
	 * 
	 * @param randomNum随机数的范围
	 * @return
	 */
	public static int[] getIetmArr(int randomNum) {
		// Element k holds k+1, so 4 gives {1,2,3,4} and 0 gives an empty array.
		int[] itemArr = new int[randomNum];
		for (int i = 1; i <= randomNum; i++) {
			itemArr[i - 1] = i;
		}
		return itemArr;

	}

	/**
	 * 返回大数
	 * 
	 * @param oldArr
	 * @return
	 */
	public static int[] getLargeNum(int[] oldArr) {
		// Splits by position, not by value: everything from index 8 onward, so an array of 8 or
		// fewer yields an empty result, while getSmallNum returns the complementary first eight.
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		for (int i = 0; i < oldArr.length; i++) {
			if (i > 7) {
				arrList.add(new Integer(oldArr[i]));
			}
		}
		Integer[] arrInt = arrList.toArray(new Integer[arrList.size()]);

		int[] itemArr = toPrimitive(arrInt);
		return itemArr;

	}

	/**
	 * 返回小数
	 * 
	 * @param oldArr
	 * @return
	 */

	public static int[] getSmallNum(int[] oldArr) {
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		for (int i = 0; i < oldArr.length; i++) {
			if (i < 8) {
				arrList.add(new Integer(oldArr[i]));
			}
		}
		Integer[] arrInt = arrList.toArray(new Integer[arrList.size()]);

		int[] itemArr = toPrimitive(arrInt);
		return itemArr;

	}

	/**
	 * 返回单数
	 * 
	 * @param oldArr
	 * @return
	 */
	public static int[] getSingularNum(int[] oldArr) {
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		for (int i = 0; i < oldArr.length; i++) {
			// The != 0 test also keeps negative odd values, whose remainder is -1.
			if (oldArr[i] % 2 != 0) {
				arrList.add(new Integer(oldArr[i]));
			}
		}
		Integer[] arrInt = arrList.toArray(new Integer[arrList.size()]);

		int[] itemArr = toPrimitive(arrInt);
		return itemArr;
	}

	/**
	 * 返回双数
	 * 
	 * @param oldArr
	 * @return
	 */
	public static int[] getPluralNum(int[] oldArr) {
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		for (int i = 0; i < oldArr.length; i++) {
			// Zero and negative even values count as even here.
			if (oldArr[i] % 2 == 0) {
				arrList.add(new Integer(oldArr[i]));
			}
		}
		Integer[] arrInt = arrList.toArray(new Integer[arrList.size()]);

		int[] itemArr = toPrimitive(arrInt);
		return itemArr;
	}

	/**
	 * 传递一个值，将1-randomNum以内以带0的String形式存入String数组中
	 * 
	 * @param randomNum随机数的范围
	 * @return
	 */
	public static String[] getNumString(int randomNum) {
		// Pads only single digits: 12 gives "01" through "09", then "10", "11", "12".
		String[] numString = new String[randomNum];

		for (int i = 1; i <= randomNum; i++) {
			if (i < 10) {
				numString[i - 1] = "0" + i;
			} else {
				numString[i - 1] = i + "";
			}
		}
		return numString;
	}

	/**
	 * 传递一个值，将1-randomNum之内生成，
	 * 
	 * @param randomNum随机数的范围
	 * @return
	 */
	public static String[] getNumString1(int randomNum) {
		// Unpadded and 1-based: 3 gives "1","2","3".
		String[] numString = new String[randomNum];
		for (int i = 0; i < randomNum; i++) {
			numString[i] = (i + 1) + "";
		}
		return numString;
	}

	/**
	 * 传递一个值，将0-randomNum之内生成，
	 * 
	 * @param randomNum随机数的范围
	 * @return
	 */
	public static String[] getNumString2(int randomNum) {
		// Unpadded and 0-based: 3 gives "0","1","2".
		String[] numString = new String[randomNum];
		for (int i = 0; i < randomNum; i++) {
			numString[i] = i + "";
		}
		return numString;
	}

	/**
	 * 传进一个集合，将用户赋值的集合转换成带0的String集合
	 * 
	 * @param srcNum
	 * @return
	 */
	public static String[] getNumString(int[] srcNum) {
		// Treats inputs as 0-based indices and adds one before padding: {0,9,11} gives
		// "01","10","12".
		int len = srcNum.length;
		String[] numString = new String[len];

		for (int i = 0; i < len; i++) {
			int tmp = srcNum[i] + 1;
			if (tmp < 10) {
				numString[i] = "0" + tmp;
			} else {
				numString[i] = tmp + "";
			}
		}
		return numString;
	}

	/**
	 * 生成count以内的n个数不重复的排序
	 * 
	 * @param noRedundant生成数字的上限
	 * @param count共生成的个数
	 */
	public static int[] randomArray(int noRedundant, int count) {
		// The range is 1..noRedundant; null comes back when the range is empty or count exceeds
		// it, so callers must check for null.
		int beginNum = 1;
		int len = noRedundant - beginNum + 1;

		if (noRedundant < beginNum || count > len) {
			return null;
		}

		// 初始化给定范围的待选数组
		int[] source = new int[len];
		for (int i = beginNum; i < beginNum + len; i++) {
			source[i - beginNum] = i;
		}

		int[] result = new int[count];
		Random rd = new Random();

		int index = 0;
		// Partial Fisher–Yates draw: each pick takes a random slot among the first len live
		// entries, copies the last live entry into that slot and shrinks len, so no value repeats.
		// Taking the remainder before Math.abs keeps index within 0..len-1. Results are in draw
		// order. Example with 1..5: drawing index 1 yields 2, source becomes {1,5,3,4,...} and len
		// 4.
		for (int i = 0; i < result.length; i++) {
			// 产生随机数
			index = Math.abs(rd.nextInt() % len);

			// 将随机到的数放入结果集
			result[i] = source[index];

			// 将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
			source[index] = source[len - 1];

			len--;
		}
		return result;
	}

	/**
	 * 生成noRedundant到beginNum以内的n个数不重复的排序
	 * 
	 * @param noRedundant生成数字的上限
	 * @param count共生成的个数
	 */
	public static int[] randomArray(int noRedundant, int beginNum, int count) {
		// Same draw over beginNum..noRedundant; beginNum 3 and noRedundant 7 give len 5 and source
		// {3,4,5,6,7}.
		int len = noRedundant - beginNum + 1;

		if (noRedundant < beginNum || count > len) {
			return null;
		}

		// 初始化给定范围的待选数组
		int[] source = new int[len];
		for (int i = beginNum; i < beginNum + len; i++) {
			source[i - beginNum] = i;
		}

		int[] result = new int[count];
		Random rd = new Random();

		int index = 0;
		for (int i = 0; i < result.length; i++) {
			// 产生随机数
			index = Math.abs(rd.nextInt() % len);

			// 将随机到的数放入结果集
			result[i] = source[index];

			// 将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
			source[index] = source[len - 1];

			len--;
		}
		return result;
	}

	/**
	 * Computes C(n,m) by summing logarithms, so no factorial is formed as an integer, then rounds
	 * the exponential back to a whole number. Swapping m for n - m shortens the loops. Example
	 * C(5,2): ln5+ln4-ln2-ln1 = ln10, giving 10. Negative input throws; a zero n or m returns 1
	 * before m > n is checked.
	 */
	public static long getCnm(int n, int m) {
		if (n < 0 || m < 0) {
			throw new IllegalArgumentException("n,m must be > 0");
		}
		if (n == 0 || m == 0)
			return 1;
		if (m > n)
			return 0;
		if (m > n / 2.0)
			m = n - m;
		double result = 0;
		for (int i = n; i >= n - m + 1; i--)
			result += Math.log(i);
		for (int i = m; i >= 1; i--)
			result -= Math.log(i);
		return Math.round(Math.exp(result));
	}

	/**
	 * Unboxing a null element throws NullPointerException.
	 */
	public static int[] toPrimitive(Integer[] obj) {
		int size = obj.length;
		int[] intObj = new int[size];
		for (int i = 0; i < size; i++) {
			intObj[i] = obj[i];
		}
		return intObj;

	}

	/**
	 * Integer.valueOf throws NumberFormatException on any token that is not a plain integer,
	 * including one with surrounding spaces.
	 */
	public static int[] Strings2Ints(String[] redString) {
		int len = redString.length;
		int[] redArr = new int[len];
		for (int i = 0; i < len; i++) {
			redArr[i] = Integer.valueOf(redString[i]);
		}
		return redArr;

	}

	/**
	 * Sorts numerically, then pads values below 10: "12,5,3" becomes "03,05,12". The final
	 * substring drops the trailing comma.
	 */
	public static String betStringSort(String betString) {
		String resultString = "";
		String[] redString = betString.split(",");

		int[] redArr = Strings2Ints(redString);

		Arrays.sort(redArr);
		int len = redArr.length;
		for (int i = 0; i < len; i++) {
			if (redArr[i] < 10)
				resultString += "0" + redArr[i] + ",";
			else
				resultString += redArr[i] + ",";
		}

		return resultString.substring(0, resultString.length() - 1);
	}

	/**
	 * Same numeric sort without padding: "12,05,3" becomes "3,5,12".
	 */
	public static String betStringSort0(String betString) {
		String resultString = "";
		String[] redString = betString.split(",");

		int[] redArr = Strings2Ints(redString);

		Arrays.sort(redArr);
		int len = redArr.length;
		for (int i = 0; i < len; i++) {
			resultString += redArr[i] + ",";
		}

		return resultString.substring(0, resultString.length() - 1);
	}

	public static boolean isEmpty(String s) {

		// Also treats the four-character text "null" as empty.
		return s == null || s.equals("null") || s.length() == 0;
	}

	public static int diptopx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest: 3dp at density 1.5
		// gives 4.5+0.5, so 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxtodip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of diptopx with the same rounding: 5px at density 1.5 gives 3.33+0.5, so 3dp.
		return (int) (pxValue / scale + 0.5f);
	}


	public static int getListMax(ArrayList<Integer> list) {
        // An empty list throws from get(0); getListMin behaves the same way.
        int max=list.get(0);
        for(int i=0;i<list.size();i++)
        {
        	if(max<list.get(i))
        	{
        		max=list.get(i);
        	}
        }
		return max;
	}
	
	public static int getListMin(ArrayList<Integer> list) {
        int min=list.get(0);
        for(int i=0;i<list.size();i++)
        {
        	if(min>list.get(i))
        	{
        		min=list.get(i);
        	}
        }
		return min;
	}
	public static int LotteryCombie(ArrayList<Integer> BileList,ArrayList<Integer> NoBilesList,int N)
	{
		// When BileList is empty, returns the sum over every N-subset of NoBilesList of its
		// product. Otherwise GetCom over all of BileList yields one subset, so their product
		// multiplies the subset sum for size N minus the BileList size. Example: BileList {2},
		// NoBilesList {1,3,5}, N 2 gives 2*(1+3+5)=18.
		if(BileList.size()==0)
		return Calculation(GetCom(NoBilesList.toArray(), N-BileList.size()));
		else {
			return Calculation(GetCom(BileList.toArray(), BileList.size())) * 
					(Calculation(GetCom(NoBilesList.toArray(), N-BileList.size())));
		}
	}
	static int Calculation(String str)
	{
		// Each "<br/>" group contributes the product of its comma-separated integers, and groups
		// are summed. i starts at 0 and becomes 1 on the first factor, so a group with no factors
		// adds 0. Example "3,4,<br/>2,4,<br/>2,3,<br/>" gives 12+8+6=26.
		int da =0;
		for(String item :str.split("<br/>"))
		{
			if(item==null||item.trim().equals(""))
				continue;
			int i=0;
			for(String item1:item.split(","))
			{
				if(item1==null||item1.trim().equals(""))
					continue;
				if(i==0)
					i=1;
				i*=Integer.parseInt(item1);
				
			}
			
			da+=i;
		}
		return da;

	}
	// 列出从el中取n个元素的全部组合，每组以"<br/>"结尾
	static <T> String GetCom(T[] el, int n){ 
 // Walks a flag array from the first n flags set: each step finds the first "10" pair, swaps it to
 // "01" and packs the set flags to its left back to the start, until no "10" remains. Every state
 // is recorded as a digit string in str. n must not exceed el.length, or the initial fill runs
 // past flags. Example {a,b,c}, n 2: states 110, 101, 011 yield "b,c,<br/>a,c,<br/>a,b,<br/>".
 String s="",str="";
    int m=el.length;
    int[] flags=new int[m];
    for(int i=0;i<n;i++){
        flags[i]=1;
    }
    for(int i=n;i<m;i++){
        flags[i]=0;
    }
       int b, p=0;
  for(int i=0;i<flags.length;i++) {
   if(flags[i]==1) {
    p++;
    String t="";
    if(p<n)
     t=",";
    s=s+el[i].toString()+t;
   }
   
   str=str+flags[i];
  }
  str=str+";";
  s=s+"<br/>";

  while(true)
  {
   int num1=0;
   boolean has10=false;
         // num1 counts set flags before the pair; after the swap those flags move to positions
         // 0..num1-1 and positions num1..b-1 are cleared.
         for (int i=0; i<m-1; i++) 
            if (flags[i]==1&&flags[i+1]==0) {
             b=i; has10=true;  
             flags[i]=0; flags[i+1]=1;   
             for (int j=0; j<num1; j++) 
                flags[j]=1; 
             for (int j=num1; j<b; j++)
                flags[j]=0;  
             break;
            }
            else
             if(flags[i]==1)
              num1++;
         // No "10" pair means all set flags sit at the end, which is the last state.
         if(has10==false)
          break;
         
         p=0;
     for(int i=0;i<flags.length;i++) {
      if(flags[i]==1) {
       p++;
       String t="";
       if(p<n)
       t=",";
       s=s+el[i].toString()+t;
      }
      
      str=str+flags[i];
     }
     str=str+";";
     s=s+"<br/>";
  }
  // Reverses the recorded states, so output starts from the last state generated; splitting drops
  // the empty entry after the final ";".
  String[] sa=str.split(";");
        
  str="";
  for(int i=sa.length;i>0;i--){
   String s1="";
   if(i>1) s1=";";
   str=str+sa[i-1]+s1;
  }
String ss[]=str.split(";");
  str="";
 for(String s2:ss)
  
 {  
  // Position i in a state string matches element i, so each '1' emits that element plus a comma;
  // the parsers skip the empty token this trailing comma leaves.
  char[] ch=s2.toCharArray();
  for(int i=0;i<ch.length;i++)
  {  
   
   if(ch[i]=='1')
   {
   str=str+el[i].toString()+",";
   
   }
  }
  str=str+"<br/>";
 }
  return str;
   }
	
	 static  Float CalculationF(String str)
	    {
	     
	        // Float counterpart of Calculation used by LotteryMinMax, giving the same
	        // product-per-group, sum-over-groups result.
	        Float da =0f;
	        for(String item :str.split("<br/>"))
	        {
	            if(item==null||item.trim().equals(""))
	                continue;
	            float i=0;
	            for(String item1:item.split(","))
	            {
	                if(item1==null||item.trim().equals(""))
	                    continue;
	                if(i==0)
	                    i=1;
	                // The product accumulates in a float, so each float factor is kept whole in
	                // the running product.
	                i*=Float.parseFloat(item1);
	                 
	            }
	            da+=i;
	        }
	        return da;
	 
	    }
	
	public static Float[] LotteryMinMax(ArrayList<Float> min,ArrayList<Float> max,int N) {
        // Returns {subset-product sum over min, same over max} for N-subsets; min {1.5,2}, max
        // {2,3}, N 1 gives {3.5, 5.0}. N must not exceed either list's size.
        String sm = GetCom(min.toArray(), N);
        String sm1 = GetCom(max.toArray(), N);
        Float	minRe = CalculationF(sm);
        Float maxRe = CalculationF(sm1);
	 
        Float[] rsl = new Float[2];
        rsl[0] = minRe;
        rsl[1] = maxRe;
	    return rsl;
	}
	
	public static ArrayList<AvanListInfo> getAvanList(int currentqishu, int qishu, int zhushu, int beishu, int maxBeishu, int jj, int syl, int syMoney, String close_startTime, String close_endTime, int totalQishu) {
		// Before each issue beishu rises until the rate, (jj*beishu minus all cost so far
		// including this issue)*100 over that cost, reaches syl and the profit reaches syMoney.
		// beishu is never reset, so multiples never fall between issues. Example zhushu 1, jj 10,
		// syl 50, beishu 1: issue one costs 2, rate 400; issue two brings cost to 4, rate 150,
		// both at beishu 1.
		ArrayList<AvanListInfo> info = new ArrayList<AvanListInfo>();
		int tempTr = 0; // 投入总计
		String crIssue = currentqishu + "";// 当前期号
		// The last two digits give the in-day sequence and the rest the yyMMdd date; an issue
		// ending in 05 starts the sequence at 5.
		int is = Integer.parseInt(crIssue.substring(crIssue.length()-2));// 当前最后两位，用来做循环
		String date = crIssue.substring(0, crIssue.length()-2);// 期号中的日期部分
		for(int i=1; i<=qishu; i++) {
			while(true) {
				// Integer division truncates the rate, so it must reach syl as a whole percent.
				if ((jj*beishu-(zhushu*beishu*2+tempTr))*100/(zhushu*beishu*2+tempTr)>=syl&&jj*beishu-(zhushu*beishu*2+tempTr)>=syMoney) {
					break;
				}
				// Stops early and returns only the issues built so far once the multiple would have
				// to pass maxBeishu, so the list can be shorter than qishu.
				if (beishu >= maxBeishu) {
					return info;// 当前投注超出最大倍数，返回已生成的集合
				}
				beishu++;
			}// 收益率或收益金额不足时增加倍数
			AvanListInfo avanListInfo = new AvanListInfo();
			// 统计当期信息
			tempTr = tempTr + zhushu*beishu*2;// 追投投注金额
			int tempSy = (jj*beishu-tempTr)*100/tempTr;
			// Unlike getIssueList, the current sequence is checked before being incremented, so
			// the first entry itself can move to the next day.
			if (is > totalQishu) {
				SimpleDateFormat sdf=new SimpleDateFormat("yyMMdd"); 
				 Date dt = null;
					try {
						dt = sdf.parse(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}  
		         Calendar calendar= Calendar.getInstance(); 
		         calendar.setTime(dt); 
		         sdf.format(calendar.getTime());
		         calendar.add(Calendar.DATE, 1); 

				date = sdf.format(calendar.getTime());// 当期天+1
				// Close times are cut to their first 10 characters, stripped of '-' and '/', and
				// lose two leading digits, giving a yyMMdd number comparable with date; days
				// inside that inclusive range are skipped one at a time.
				if (!TextUtil.isEmpty(close_startTime) && !TextUtil.isEmpty(close_endTime)) {
					int dates = Integer.parseInt(date);
					String _closeStime =close_startTime.substring(0, 10);
					_closeStime = _closeStime.replace("-", "");
					_closeStime = _closeStime.replace("/", "");
					String _closeEtime =close_endTime.substring(0, 10);
					_closeEtime = _closeEtime.replace("-", "");
					_closeEtime = _closeEtime.replace("/", "");
					int cStime = Integer.parseInt(_closeStime.substring(2, _closeStime.length()));
					int cEtime = Integer.parseInt(_closeEtime.substring(2, _closeEtime.length()));
					while (dates >= cStime && dates <= cEtime) {
						calendar.add(Calendar.DATE, 1);
						Date dt1 = calendar.getTime();
						date = sdf.format(dt1);
						dates = Integer.parseInt(date);
					}
				}
				
				is -= totalQishu;
				// After subtracting totalQishu, with totalQishu 84 a sequence of 85 restarts at 1
				// and is padded to "01" so the issue keeps two sequence digits.
				if (is < 10) {
					String iss = "0" + is;
					avanListInfo.setQihao(Integer.parseInt(date + iss));
				} else {
					avanListInfo.setQihao(Integer.parseInt(date + is));
				}// 期号
			} else {
				if (is < 10) {
					String iss = "0" + is;
					avanListInfo.setQihao(Integer.parseInt(date + iss));
				} else {
					avanListInfo.setQihao(Integer.parseInt(date + is));
				}// 期号
			}// 超出每日最大期数时换到下一天
			avanListInfo.setBS(beishu);// 倍数
			avanListInfo.setCztzje(zhushu*beishu*2);// 当期投注总金额
			avanListInfo.setZztzje(tempTr);// 追加总投注金额
			avanListInfo.setBeqiShouyi(jj*beishu);// 当期收益
			avanListInfo.setYlje(jj*beishu-tempTr);// 盈利金额
			avanListInfo.setYlbl(tempSy);// 盈利比例
			info.add(avanListInfo);
			// date stays on the rolled day, so later issues continue from it.
			is++;
		}
		return info;
	}
	
	/**
	 * 生成追号期号列表
	 * @param issues 当前期数
	 * @param close_startTime 休市开始时间
	 * @param close_endTime 休市结束时间
	 * @param qishu 需要生成的期数
	 * @param totalQishu 当前彩种每日的最大期数
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<String> getIssueList(String issues, String close_startTime, String close_endTime, String qishu, int totalQishu) {
		List<String> issueList = new ArrayList<String>();
		Integer qs = Integer.parseInt(qishu);
		String crIssue = issues;// 当前期号
		// The given issue is added unchanged first, and each later one increments is before the
		// rollover check, so qishu counts the current issue and a qishu of 1 or less returns only
		// it.
		int is = Integer.parseInt(crIssue.substring(crIssue.length()-2));// 当前最后两位，用来做循环
		String date = crIssue.substring(0, crIssue.length()-2);// 期号中的日期部分
		issueList.add(issues);
		for(int i=1; i< qs; i++) {
			is++;// 期号
			if (is > totalQishu) {
				SimpleDateFormat sdf=new SimpleDateFormat("yyMMdd"); 
				 Date dt = null;
					try {
						dt = sdf.parse(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}  
		         Calendar calendar= Calendar.getInstance(); 
		         calendar.setTime(dt); 
		         sdf.format(calendar.getTime());
		         calendar.add(Calendar.DATE, 1); 

				date = sdf.format(calendar.getTime());// 当期天+1
				// Same closed-range skip as in getAvanList.
				if (!TextUtil.isEmpty(close_startTime) && !TextUtil.isEmpty(close_endTime)) {
					int dates = Integer.parseInt(date);
					String _closeStime =close_startTime.substring(0, 10);
					_closeStime = _closeStime.replace("-", "");
					_closeStime = _closeStime.replace("/", "");
					String _closeEtime =close_endTime.substring(0, 10);
					_closeEtime = _closeEtime.replace("-", "");
					_closeEtime = _closeEtime.replace("/", "");
					int cStime = Integer.parseInt(_closeStime.substring(2, _closeStime.length()));
					int cEtime = Integer.parseInt(_closeEtime.substring(2, _closeEtime.length()));
					while (dates >= cStime && dates <= cEtime) {
						calendar.add(Calendar.DATE, 1);
						Date dt1 = calendar.getTime();
						date = sdf.format(dt1);
						dates = Integer.parseInt(date);
					}
				}
				is -= totalQishu;
				// totalQishu 84 turns sequence 85 into "01" on the next open day.
				if (is < 10) {
					String iss = "0" + is;
					issueList.add(date + iss);
				} else {
					issueList.add(date + is);
				}
			// 超出每日最大期数时换到下一天
			} else {
				if (is < 10) {
					String iss = "0" + is;
					issueList.add(date + iss);
				} else {
					issueList.add(date + is);
				}
			}
		}
		return issueList;
	}
	
	}

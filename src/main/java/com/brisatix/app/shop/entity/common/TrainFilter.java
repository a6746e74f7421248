/*
 * Turns a train-ticket filter's checkbox state into SQL-style WHERE fragments. Each of the four
 * get...Filter methods reads only its own group of flags, joins the matching conditions with "or"
 * and wraps them in one pair of parentheses. A method returns "" when nothing in its group is set.
 * Every flag is a nullable Boolean, and null counts as unchecked.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * 火车票过滤器
 */
public class TrainFilter extends BaseBean {
    
    /**
     * The gc flag covers both codes G and C. The else flag covers every trainType other than G, C,
     * Z, K, D or T.
     */
    private Boolean chk_type_gc;
    private Boolean chk_type_z;
    private Boolean chk_type_k;
    private Boolean chk_type_d;
    private Boolean chk_type_t;
    private Boolean chk_type_else;


    /**
     * Each window flag maps to a startTimeInt range 600 wide with both bounds inclusive. For
     * example, 0612 maps to 600..1200.
     */
    private Boolean chk_time_0006;
    private Boolean chk_time_0612;
    private Boolean chk_time_1218;
    private Boolean chk_time_1824;

    /**
     * The yes flag maps to isStart='1' and the no flag to isStart='0'.
     */
    private Boolean chk_originate_yes;
    private Boolean chk_originate_no;

    /**
     * Only entries whose isCheck() is true add a clause. Each adds one clause matching its value
     * against either fromStationCode or toStationCode.
     */
    private List<KeyValueCheck<String>> stations;

    /**
     * 获取车次类型的过滤语句
     */
    public String getTrainTypeFilter(){
        // The gc literal opens the group itself. Later clauses add "(" only while re is still
        // empty, and " or " otherwise. Example: gc and k set give "(trainType='G' or trainType='C'
        // or trainType='K')".
        String re = "";
        if(chk_type_gc != null && chk_type_gc)
            re = "(trainType='G' or trainType='C'";

        if(chk_type_z != null && chk_type_z) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "trainType='Z'";
        }

        if(chk_type_k != null && chk_type_k) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "trainType='K'";
        }

        if(chk_type_d != null && chk_type_d) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "trainType='D'";
        }

        if(chk_type_t != null && chk_type_t) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "trainType='T'";
        }

        if(chk_type_else != null && chk_type_else)
        {
            re = re.equals("") ? re + "(" : re + " or ";
            // This clause is OR-ed with the others, so checking else alongside specific types
            // widens the result.
            re += "(trainType!='G' and trainType!='C' and trainType!='Z' and trainType!='K' and trainType!='D' and trainType!='T')";
        }
        // Closes the single parenthesis opened by the first clause. With no flag set re stays "",
        // so no empty "()" is produced.
        if(!"".equals(re)) re += ")";

        return re;
    }

    /**
     * Example: 0006 and 1824 set give "((startTimeInt >= 0 and startTimeInt<=600) or (startTimeInt
     * >= 1800 and startTimeInt<=2400))".
     */
    public String getStartTimeFilter(){
        String re = "";
        if(chk_time_0006 != null && chk_time_0006)
            re = "((startTimeInt >= 0 and startTimeInt<=600)";
        if(chk_time_0612 != null && chk_time_0612) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "(startTimeInt >= 600 and startTimeInt<=1200)";
        }

        if(chk_time_1218 != null && chk_time_1218) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "(startTimeInt >= 1200 and startTimeInt<=1800)";
        }

        if(chk_time_1824 != null && chk_time_1824) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "(startTimeInt >= 1800 and startTimeInt<=2400)";
        }

        if(!"".equals(re)) re += ")";

        return re;
    }

    /**
     * Depending on the two flags, returns "(isStart='1')", "(isStart = '0')", "(isStart='1' or
     * isStart = '0')" or "".
     */
    public String getOriginateFilter(){
        String re = "";

        if(chk_originate_yes != null && chk_originate_yes)
            re = "(isStart='1'";

        if(chk_originate_no != null && chk_originate_no) {
            re = re.equals("")
                    ? re + "("
                    : re + " or ";
            re += "isStart = '0'";
        }

        if(!"".equals(re)) re += ")";
        return re;
    }

    /**
     * A null or empty list, or a list with no checked entry, yields "". Checked values AB and CD
     * give "((fromStationCode='AB' or toStationCode='AB') or (fromStationCode='CD' or
     * toStationCode='CD'))".
     */
    public String getStationsFilter(){
        String re = "";

        if(ListUtil.isNotEmpty(stations)){
            for(KeyValueCheck<String> e : stations){
                if(e.isCheck()) {
                    re = "".equals(re)
                            ? re + "("
                            : re + " or ";
                    String code = escapeSqlLiteral(e.getValue());
                    re += "(fromStationCode='" + code + "' or toStationCode='" + code + "')";
                }
            }
        }
        if(!"".equals(re)) re += ")";

        return re;
    }

    /**
     * Doubles every single quote so the value stays inside one quoted literal; for example, a'b
     * becomes a''b. String.valueOf turns a null value into the text null.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public Boolean getChk_type_gc() {
        return chk_type_gc;
    }

    public void setChk_type_gc(Boolean chk_type_gc) {
        this.chk_type_gc = chk_type_gc;
    }

    public Boolean getChk_type_z() {
        return chk_type_z;
    }

    public void setChk_type_z(Boolean chk_type_z) {
        this.chk_type_z = chk_type_z;
    }

    public Boolean getChk_type_k() {
        return chk_type_k;
    }

    public void setChk_type_k(Boolean chk_type_k) {
        this.chk_type_k = chk_type_k;
    }

    public Boolean getChk_type_d() {
        return chk_type_d;
    }

    public void setChk_type_d(Boolean chk_type_d) {
        this.chk_type_d = chk_type_d;
    }

    public Boolean getChk_type_t() {
        return chk_type_t;
    }

    public void setChk_type_t(Boolean chk_type_t) {
        this.chk_type_t = chk_type_t;
    }

    public Boolean getChk_type_else() {
        return chk_type_else;
    }

    public void setChk_type_else(Boolean chk_type_else) {
        this.chk_type_else = chk_type_else;
    }

    public Boolean getChk_time_0006() {
        return chk_time_0006;
    }

    public void setChk_time_0006(Boolean chk_time_0006) {
        this.chk_time_0006 = chk_time_0006;
    }

    public Boolean getChk_time_0612() {
        return chk_time_0612;
    }

    public void setChk_time_0612(Boolean chk_time_0612) {
        this.chk_time_0612 = chk_time_0612;
    }

    public Boolean getChk_time_1218() {
        return chk_time_1218;
    }

    public void setChk_time_1218(Boolean chk_time_1218) {
        this.chk_time_1218 = chk_time_1218;
    }

    public Boolean getChk_time_1824() {
        return chk_time_1824;
    }

    public void setChk_time_1824(Boolean chk_time_1824) {
        this.chk_time_1824 = chk_time_1824;
    }

    public Boolean getChk_originate_yes() {
        return chk_originate_yes;
    }

    public void setChk_originate_yes(Boolean chk_originate_yes) {
        this.chk_originate_yes = chk_originate_yes;
    }

    public Boolean getChk_originate_no() {
        return chk_originate_no;
    }

    public void setChk_originate_no(Boolean chk_originate_no) {
        this.chk_originate_no = chk_originate_no;
    }


    public List<KeyValueCheck<String>> getStations() {
        return stations;
    }

    public void setStations(List<KeyValueCheck<String>> stations) {
        this.stations = stations;
    }
}

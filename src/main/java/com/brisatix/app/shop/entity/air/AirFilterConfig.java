/*
 * Flight-list filter state made of AirFilterContent groups, each holding selectable
 * AirFilterContentItem options. Two standalone toggles sit alongside them: direct flights only and
 * showing prices without tax. isHaveCheck recomputes from all of these whether any filter is
 * active. clone deep-copies the groups and their items, so changing check marks on the copy leaves
 * the original untouched.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AirFilterConfig implements Cloneable{ // 机票
    private List<AirFilterContent> airFilterContents;
    private boolean isHaveCheck;//是否有筛选条件
    private boolean onlyShowDirect;// 只显示直飞
    private boolean isShowNoTaxPrice = false;//显示不含税价格

    public boolean isShowNoTaxPrice() {
        return isShowNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        isShowNoTaxPrice = showNoTaxPrice;
    }

    /**
     * The value set here lasts only until the next isHaveCheck call, which recomputes the flag
     * from scratch.
     */
    public void setHaveCheck(boolean haveCheck) {
        this.isHaveCheck = haveCheck;
    }

    public boolean isOnlyShowDirect() {
        return onlyShowDirect;
    }

    public void setOnlyShowDirect(boolean onlyShowDirect) {
        this.onlyShowDirect = onlyShowDirect;
    }

    public List<AirFilterContent> getAirFilterContents() {
        return airFilterContents;
    }

    public void setAirFilterContents(List<AirFilterContent> airFilterContents) {
        this.airFilterContents = airFilterContents;
    }

    /**
     * Recomputes and stores the flag on every call. An item counts only when it is checked and its
     * value is not "-1". Example: a single group with one checked item valued "-1", with both
     * toggles off, gives false. Turning onlyShowDirect on then gives true.
     */
    public boolean isHaveCheck() {
        isHaveCheck = false;
        if (ListUtil.isNotEmpty(airFilterContents)) {
            for (AirFilterContent airFilterContent : airFilterContents) {
                if (ListUtil.isNotEmpty(airFilterContent.getContent())) {
                    for (AirFilterContentItem airFilterContentItem : airFilterContent.getContent()) {
                        if (airFilterContentItem.isCheck() && !"-1".equals(airFilterContentItem.getValue())) {
                            isHaveCheck = true;
                            // Leaves only the item loop; the check below stops the scan of the
                            // remaining groups.
                            break;
                        }
                    }
                }
                if (isHaveCheck)
                    break;
            }
        }
        // Either toggle counts as an active filter even when no item is checked.
        if (isShowNoTaxPrice || onlyShowDirect)
            isHaveCheck = true;
        return isHaveCheck;
    }

    @Override
    public Object clone() {
        AirFilterConfig o = null;
        try {
            o = (AirFilterConfig) super.clone();
            if (ListUtil.isNotEmpty(o.getAirFilterContents())) {
                List<AirFilterContent> list = new ArrayList<>();
                for (AirFilterContent airFilterContent : o.getAirFilterContents()) {
                    list.add((AirFilterContent) airFilterContent.clone());
                }
                o.setAirFilterContents(list);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}

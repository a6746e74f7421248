/*
 * Shows a flight order's outbound and return legs as a vertical list. getInstance stores the
 * InterAirCabin in the arguments under "air", onAttach reads it back into the field, and initView
 * splits it into one list item per non-empty leg before handing them to BInterAirCabinAdapter.
 * Each item carries only its own leg's flights plus the shared business type and cabin. A transfer
 * flag is raised when either leg has more than one flight.
 */
package com.brisatix.app.shop.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.BInterAirCabinAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;

import java.util.ArrayList;
import java.util.List;

public class AirShowFragment extends MyBaseFragment {
    @BindView(R.id.rv_air)
    RecyclerView rvAir;
    /**
     * Cabin to display, set from the arguments in onAttach or through setInterAirCabin; initView
     * shows nothing while it is null.
     */
    InterAirCabin interAirCabin;

    public InterAirCabin getInterAirCabin() {
        return interAirCabin;
    }

    public void setInterAirCabin(InterAirCabin interAirCabin) {
        this.interAirCabin = interAirCabin;
    }

    public static AirShowFragment getInstance(InterAirCabin interAirCabin){
        AirShowFragment airShowFragment=new AirShowFragment();
        Bundle bundle=new Bundle();
        // The key "air" must match the one read in onAttach, and the value passes through the
        // Bundle as a Serializable.
        bundle.putSerializable("air",interAirCabin);
        airShowFragment.setArguments(bundle);
        return airShowFragment;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        // Without a cabin the list never gets a layout manager or an adapter, so the view stays
        // empty.
        if(this.interAirCabin==null){
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }
        AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
        List<InterAirCabin> interAirCabinList=new ArrayList<>();
        // 去程或返程任一段多于一个航班即为中转
        boolean isTransfer = false;
        if(this.interAirCabin !=null){
            if(interAirCabin.getAirBussinessTypeEnum() !=null){
                airBussinessTypeEnum = interAirCabin.getAirBussinessTypeEnum();
            }
            List<CFlight> goFlightInfos = interAirCabin.getGoFlightInfos();
            if(ListUtil.isNotEmpty(goFlightInfos)) {
                InterAirCabin interAirCabinGo = new InterAirCabin();
                interAirCabinGo.setGoFlightInfos(goFlightInfos);
                interAirCabinList.add(interAirCabinGo);
                // Plain assignment is enough because the outbound leg is handled first, and the
                // return leg below can only raise the flag. For example, one outbound flight and
                // two return flights give false here, then true at the return check.
                isTransfer = goFlightInfos.size() > 1;
                interAirCabinGo.setCurIndex(1);
                interAirCabinGo.setAirBussinessTypeEnum(airBussinessTypeEnum);
                interAirCabinGo.setCabin(interAirCabin.getCabin());
            }
            List<CFlight> backFlightInfos = interAirCabin.getBackFlightInfos();
            if(ListUtil.isNotEmpty(backFlightInfos)) {
                InterAirCabin interAirCabinBack = new InterAirCabin();
                interAirCabinBack.setBackFlightInfos(backFlightInfos);
                interAirCabinList.add(interAirCabinBack);
                // curIndex 1 marks the outbound item and 2 the return item, so the list holds
                // zero, one or two entries in that order.
                interAirCabinBack.setCurIndex(2);
                interAirCabinBack.setAirBussinessTypeEnum(airBussinessTypeEnum);
                if (backFlightInfos.size() > 1) {
                    isTransfer = true;
                }
                interAirCabinBack.setCabin(interAirCabin.getCabin());
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(ctx));
        // The flight cache id is taken from the original cabin, since the split items never have
        // one set.
        BInterAirCabinAdapter airCabinAdapter = new BInterAirCabinAdapter(interAirCabin.getFlightCacheId(),interAirCabinList, 0);
        airCabinAdapter.setTranfer(isTransfer);
        airCabinAdapter.setReselect(false);
        rvAir.setAdapter(airCabinAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments= getArguments();
        // getArguments is dereferenced without a check, so the fragment must be created through
        // getInstance or otherwise given arguments.
        this.interAirCabin=(InterAirCabin)arguments.getSerializable("air");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_show_air;
    }
}
